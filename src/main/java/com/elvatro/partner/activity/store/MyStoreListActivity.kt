/*
 * Shows a paged, filterable and sortable list of stores for the current role, and lets the user
 * tick stores to hand them to a salesperson picker, add them to a visit plan, or return one store
 * to the caller. The filter checkboxes, the sort panel and the area dialog only write into the
 * shared buildModel. initBuildModel reads every filter view back into it before each page request
 * in RunAction and before each map-screen launch. onRefresh clears the selection state before the
 * base reload, and getSelectNum rebuilds selectlist and storeIds from the isChecked flags on the
 * list items. Area lookups go from the bottom dialog to GetLocationPresenter and come back to the
 * dialog's handler as messages 0 to 3, one per address level.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidquery.util.GlideUtil
import com.lvr.library.holder.BaseViewHolder
import com.lvr.library.recyclerview.HRecyclerView
import com.elvatro.partner.R
import com.elvatro.partner.activity.location.GetLocationPresenter
import com.elvatro.partner.activity.location.GetLocationView
import com.elvatro.partner.activity.visitplan.VisitPlanDetailActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.GetStoreListBuildModel
import com.elvatro.partner.model.StoreListV2Model
import com.elvatro.partner.model.StoreTargetModel
import com.elvatro.partner.utils.MyTool
import com.elvatro.partner.utils.SHOPSetting
import com.elvatro.partner.utils.StoreListUtil
import com.elvatro.partner.utils.ToastUtils
import com.elvatro.partner.utils.extend.default
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.toListString
import com.smarttop.library.bean.WheelCode
import com.smarttop.library.widget.AddressSelector
import com.smarttop.library.widget.BottomDialog

@CreatePresenter(
    presenter = [MyStoreListPresenter::class, GetLocationPresenter::class]
)
/**
 * Selection lives only in each StoreListV2Model's isChecked flag. selectlist, storeIds and the
 * counter text are all derived from it.
 */
class MyStoreListActivity :
        BaseMvpListActivity<CommonAdapter<StoreListV2Model>, StoreListV2Model>(),
        MyStoreListView, AddressSelector.OnDialogCloseListener, GetLocationView {
    @PresenterVariable
    private val mStoreListPresenter = MyStoreListPresenter()

    @PresenterVariable
    private val mGetLocationPresenter = GetLocationPresenter()

    /**
     * Checked rows collected by getSelectNum. selectBd reads store ids from it, and onRefresh
     * empties it.
     */
    private var selectlist = ArrayList<StoreListV2Model>()
    /**
     * Request parameters shared by the filter panel, sort panel, area dialog and map-screen
     * launches. Sort and area fields persist across refreshes, while the filter fields are
     * rewritten from the views on every initBuildModel call.
     */
    var buildModel = GetStoreListBuildModel()

    val storeUtil = StoreListUtil()

    private lateinit var dialog: BottomDialog

    private lateinit var handler: Handler


    /**
     * Filled in onResume from the stored key selectData1, or from four default column names when
     * nothing is stored. It is merged with selectData2 for each row in initAdapter.
     */
    private var selectData1 = arrayListOf<String>()//自定义视图展示的数据

    private var selectData2 = arrayListOf<String>()//自定义视图展示的数据

    /**
     * One buffer rebuilt on every row bind. Each row's inner adapter reads its cells from this
     * field by position, not from a copy.
     */
    var selectData = arrayListOf<String>()//自定义视图展示的数据

    /**
     * 选择来源（从规定任务进入，选择规定门店）
     */
    private var isGetRuleStore = false

    /**
     * 调研计划 的 添加门店按钮
     */
    private var isPlan = false

    /**
     * 筛选门店的 user_ids
     */
    private var userIds = ""

    /**
     * 当前角色
     */
    private var mainRole = ""

    /**
     * 详细地址
     */
    private var nameText = ""

    /**
     * 调研计划ID
     */
    private var visitPlanId = ""

    /**
     * Built in initSortList. Its own arrow click handlers call notifyDataSetChanged on it to
     * repaint the highlighted option.
     */
    private lateinit var sortAdapter: CommonAdapter<String>

    /**
     * 所选调研目标
     */
    private var visitTargetCode = arrayListOf<String>()

    /**
     * Index into the sort option list of the active sort, or -1 for none. init sets it to 0 so the
     * distance option starts highlighted.
     */
    var currentSortPosition = -1

    private lateinit var targetRecyclerView: RecyclerView

    /**
     * Unique store ids of the checked rows, rebuilt by getSelectNum and sent to visitPlanAddStore.
     */
    private var storeIds = arrayListOf<String>()

    override fun getContentView(): Int = R.layout.activity_my_store_list

    /**
     * Intent extras are read first because the role switch, the checkbox visibility in initAdapter
     * and the map launches all depend on them. The default sort is set before initSortList so the
     * first option paints as active. onRefresh comes last so the first request carries the full
     * model.
     */
    override fun init() {
        initMenu("我的门店", "")
        // Missing extras become empty strings, false or an empty list, so an unknown or absent
        // role falls into the else branch below.
        mainRole = intent.getStringExtra("mainRole") ?: ""
        visitPlanId = intent.getStringExtra("visitPlanId") ?: ""
        userIds = intent.getStringExtra("user_ids") ?: ""
        isPlan = intent.getBooleanExtra("isPlan", false)
        visitTargetCode = intent.getStringArrayListExtra("visitTargets") ?: arrayListOf()
        isGetRuleStore = intent.getBooleanExtra("getRuleStore", false)
        aq.id(R.id.searchText).textView.hint = "请输入名称、ID、业务员姓名或手机号"

        // Example: "rp" without isPlan shows select-all, the salesperson button, the counter and
        // the location button, and hides the map and add-to-plan buttons. "rps" without isPlan
        // hides select-all. Any other role shows only the location button.
        when(mainRole){
            "rp" -> {
                aq.id(R.id.selectAllLayout).visible()
                if(isPlan){
                    aq.id(R.id.button1).gone()
                    aq.id(R.id.selectBd).gone()
                    aq.id(R.id.selectNum).gone()

                    aq.id(R.id.mapBtn).visible()
                    aq.id(R.id.addVisitPlan).visible()
                }else{
                    aq.id(R.id.button1).visible()
                    aq.id(R.id.selectBd).visible()
                    aq.id(R.id.selectNum).visible()
                    aq.id(R.id.mapBtn).gone()
                    aq.id(R.id.addVisitPlan).gone()
                }
            }
            "rps" -> {
                if(isPlan){
                    aq.id(R.id.selectAllLayout).visible()
                    aq.id(R.id.button1).gone()
                    aq.id(R.id.selectBd).gone()
                    aq.id(R.id.selectNum).gone()

                    aq.id(R.id.mapBtn).visible()
                    aq.id(R.id.addVisitPlan).visible()
                }else{
                    aq.id(R.id.selectAllLayout).gone()
                    aq.id(R.id.button1).visible()
                }
            }
            else -> {
                aq.id(R.id.selectAllLayout).gone()
                aq.id(R.id.button1).visible()
            }
        }

        // Opens the map screen with the area codes the dialog stored in buildModel. canSelect is
        // false only for role "rpm".
        aq.id(R.id.button1).gimage(R.mipmap.ic_location_orange).clicked {
            //进入地图选点页面
            initBuildModel()
            startActivity(
                Intent(this, FindStoreLocationActivity::class.java)
                    .putExtra("canSelect", mainRole != "rpm")
                    .putExtra("isPlan", false)
                    .putExtra("region_code", buildModel.region_code)
                    .putExtra("town_code", buildModel.town_code)
                    .putExtra("nameText", nameText)//完整地址
                    .putExtra("mainRole", mainRole)
            )
        }
        // Ticks or unticks every loaded row and repaints. getSelectNum then recomputes the ids and
        // overwrites the counter text set here.
        aq.id(R.id.allchoice).clicked {//全选按钮
            if (aq.id(R.id.allchoice).isChecked) {
                for (item in list) {
                    item.isChecked = true//列表都勾选了
                }
                aq.id(R.id.selectNum).text("已选：${list.size} 个")
            } else {
                for (item in list) {
                    item.isChecked = false//全都不勾选了
                }
                aq.id(R.id.selectNum).text("已选：0 个")
            }
            TbaseAdapter.notifyDataSetChanged()
            getSelectNum()
        }

        // Clears only the sort fields and repaints the panel. No request is sent until
        // confirmSort, and empty sort_type and sort_value turn the sort tab grey at the next
        // initBuildModel.
        aq.id(R.id.reSetSort).clicked {
            currentSortPosition = -1
            buildModel.sort_value = ""
            buildModel.sort_type = ""
            buildModel.sort_name = ""
            (aq.id(R.id.rvSort).view as HRecyclerView).adapter?.notifyDataSetChanged()
        }
        // Passing the shade to viewClickGone hides every panel and the shade before the reload.
        aq.id(R.id.confirmSort).clicked {
            viewClickGone(aq.id(R.id.shadowView).view)
            onRefresh()
        }


        aq.id(R.id.selectBd).clicked {
            selectBd()
        }

        aq.id(R.id.addVisitPlan).clicked {
            // storeIds is filled only by getSelectNum, after a checkbox or select-all tap, and
            // onRefresh empties it. Right after a reload this branch therefore shows the toast.
            if(storeIds.isNotEmpty()){
                mStoreListPresenter.visitPlanAddStore(storeIds, visitPlanId, visitTargetCode)
            }else{
                toast("请勾选店铺")
            }
        }

        // Plan-mode map launch: the plan id and targets go along so the map screen works on the
        // same plan.
        aq.id(R.id.mapBtn).clicked {
            initBuildModel()
            startActivity(
                Intent(this, FindStoreLocationActivity::class.java)
                    .putExtra("canSelect", mainRole != "rpm")
                    .putExtra("selectType", 1)
                    .putExtra("isPlan", true)
                    .putExtra("visitPlanId", visitPlanId)
                    .putStringArrayListExtra("visitTargetCode", visitTargetCode)
                    .putExtra("region_code", buildModel.region_code)
                    .putExtra("town_code", buildModel.town_code)
                    .putExtra("nameText", nameText)//完整地址
                    .putExtra("mainRole", mainRole)
            )
        }

        item_layout = R.layout.itemview_my_store_item
        initListView(LinearLayoutManager(this))
        // Default sort is distance with sort_value "0", which the sort panel paints as ascending.
        // Position 0 matches the first entry in initSortList.
        buildModel.sort_name = "当前距离"
        buildModel.sort_value = "0"
        buildModel.sort_type = "distance"
        currentSortPosition = 0
        // Must be assigned before getStoreExtraInfo, whose result is bound into this view in
        // getExtraTargetData.
        targetRecyclerView = aq.id(R.id.targetRecyclerView).view as RecyclerView
        initDialogLocation()
        initSortList()
        initClick()
        mStoreListPresenter.getStoreExtraInfo()
        onRefresh()
    }


    /**
     * Collects the checked stores' ids as integers and opens SelectBdActivity for a result with
     * request code 4097. It only toasts when nothing is checked.
     */
    private fun selectBd() {
        if (selectlist.size > 0) {
            val idArr = IntArray(selectlist.size)
            for (i in selectlist.indices) {
                // A missing store id parses as "0". Example: ids "12" and null give [12, 0].
                idArr[i] = Integer.parseInt(selectlist[i].storeBaseInfo?.storeId?:"0")
            }

            val intent = Intent(this, SelectBdActivity::class.java)
            intent.putExtra("selectlist", idArr)
            startActivityForResult(intent, 4097)
        } else {
            Toast.makeText(this, "请勾选店铺", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Called with a page number. The model is re-read from the views first, so every page uses the
     * current filter, sort and keyword values together with mainRole.
     */
    override fun RunAction(pageNum: Int) {
        initBuildModel()
        mStoreListPresenter.getStoreList(buildModel, pageNum,mainRole)
    }

    /**
     * Builds every filter field from scratch on each call, so a control counts only by its state
     * at this moment. It also recolours the filter and sort tabs. Sort and area fields are only
     * read here, not changed.
     */
    private fun initBuildModel() {
        buildModel.user_ids = userIds
        buildModel.keyword = aq.id(R.id.searchText).text.toString()
        buildModel.lat = SHOPSetting.Latitude.toString()
        buildModel.lng = SHOPSetting.Longitude.toString()

        // Fresh lists on each call keep earlier choices from piling up. Each ticked grade box adds
        // its grade label in A to D order.
        buildModel.level = arrayListOf()
        if (aq.id(R.id.levelA).isChecked) {
            buildModel.level.add("甲")
        }
        if (aq.id(R.id.levelB).isChecked) {
            buildModel.level.add("乙")
        }
        if (aq.id(R.id.levelC).isChecked) {
            buildModel.level.add("丙")
        }
        if (aq.id(R.id.levelD).isChecked) {
            buildModel.level.add("丁")
        }

        buildModel.lastLevel = arrayListOf()
        if (aq.id(R.id.lastLevelA).isChecked) {
            buildModel.lastLevel.add("甲")
        }
        if (aq.id(R.id.lastLevelB).isChecked) {
            buildModel.lastLevel.add("乙")
        }
        if (aq.id(R.id.lastLevelC).isChecked) {
            buildModel.lastLevel.add("丙")
        }
        if (aq.id(R.id.lastLevelD).isChecked) {
            buildModel.lastLevel.add("丁")
        }


        // Ticked visit options add the codes "1", "2" and "3" in that order, and toListString
        // turns the list into the is_checkin string.
        var strList = arrayListOf<String>()
        if (aq.id(R.id.todayVisit).isChecked) {
            strList.add("1")
        }
        if (aq.id(R.id.monthVisit).isChecked) {
            strList.add("2")
        }
        if (aq.id(R.id.monthNoVisit).isChecked) {
            strList.add("3")
        }
        buildModel.is_checkin = strList.toListString()

        // The same list is reused for the GMV codes, so without this clear the visit codes would
        // leak into is_gmv.
        strList.clear() //gmv

        buildModel.is_gmv = ""
        if (aq.id(R.id.gmvToday).isChecked) {
            strList.add("1")
        }
        if (aq.id(R.id.gmvMonth).isChecked) {
            strList.add("2")
        }
        if (aq.id(R.id.todayFdt).isChecked) {
            strList.add("3")
        }
        if (aq.id(R.id.monthFdt).isChecked) {
            strList.add("4")
        }
        buildModel.is_gmv = strList.toListString()

        // With neither box ticked the field stays empty, and the tab-colour check below counts it
        // as unfiltered. If both were ticked, the later check wins with "0".
        buildModel.is_coupon = ""
        if (aq.id(R.id.isCoupon).isChecked) {
            buildModel.is_coupon = "1"
        }
        if (aq.id(R.id.noCoupon).isChecked) {
            buildModel.is_coupon = "0"
        }

        buildModel.is_gold = ""
        if (aq.id(R.id.hasGoldCoin).isChecked) {
            buildModel.is_gold = "1"
        }
        if (aq.id(R.id.noGoldCoin).isChecked) {
            buildModel.is_gold = "0"
        }

        // Bounds are taken as raw typed text. The text watchers in initClick only warn when a
        // bound is typed while no GMV option is ticked.
        buildModel.gmv_start = aq.id(R.id.gmvStartMoney).text.toString()
        buildModel.gmv_end = aq.id(R.id.gmvEndMoney).text.toString()
        // A fresh linked map keeps storeUtil.targetKeyMap's entries in their iteration order.
        buildModel.target_label = linkedMapOf()
        for (item in storeUtil.targetKeyMap){
            buildModel.target_label?.put(item.key,item.value)
        }

        // Deposit filter becomes "1", "0" or "" when neither button is ticked.
        if(aq.id(R.id.hasDeposit).isChecked){
            buildModel.hasDeposit = "1"
        }else if (aq.id(R.id.noDeposit).isChecked){
            buildModel.hasDeposit ="0"
        }else{
            buildModel.hasDeposit =""
        }

        //筛选功能状态
        if (buildModel.level.isEmpty() && buildModel.lastLevel.isEmpty() &&
                buildModel.is_coupon.isEmpty() && buildModel.is_gold.isEmpty() &&
                buildModel.is_checkin.isEmpty() && buildModel.is_gmv.isEmpty() &&
                buildModel.gmv_start.isEmpty() && buildModel.gmv_end.isEmpty() &&
                buildModel.store_group_ids.isEmpty() && buildModel.hasDeposit.isEmpty() && buildModel.target_label.isNullOrEmpty()
        ) {
            // The tab turns grey only when every filter field is empty. Any non-empty one turns it
            // orange, including store_group_ids, which nothing in this class sets.
            aq.id(R.id.filterTabText).textColorId(R.color.grey_800)
            aq.id(R.id.filterTab_iv).gimage(R.mipmap.ic_down_grey)
        } else {
            aq.id(R.id.filterTabText).textColorId(R.color.ruiguorange)
            aq.id(R.id.filterTab_iv).gimage(R.mipmap.ic_down_orange)
        }

        //排序功能状态
        var text = buildModel.sort_name.default_("排序")
        // Long sort names are cut to five characters plus an ellipsis. Example: "登录商城APP时间" shows
        // as "登录商城A...".
        aq.id(R.id.sortedTabText).text(if (text.length > 5) "${text.substring(0, 5)}..." else text)
        // After reSetSort both fields are empty, so the tab goes grey. Any chosen option turns it
        // orange.
        if(buildModel.sort_type.isEmpty() && buildModel.sort_value.isEmpty()){
            aq.id(R.id.sortedTabText).textColorId(R.color.grey_800)
            aq.id(R.id.sortedTab_iv).gimage(R.mipmap.ic_down_grey)
        }else{
            aq.id(R.id.sortedTabText).textColorId(R.color.ruiguorange)
            aq.id(R.id.sortedTab_iv).gimage(R.mipmap.ic_down_orange)
        }
    }

    /**
     * Column choices are reloaded every time the screen resumes, so values stored under these keys
     * while away are used by the next rows bound.
     */
    override fun onResume() {
        super.onResume()
        var temp1 = MyTool.read(this, "selectData1")
        var temp2 = MyTool.read(this, "selectData2")
        // Without stored data the defaults are four and three names, seven columns in total.
        selectData1 = if(temp1 != null) (temp1 as ArrayList<String>) else arrayListOf("本月GMV", "本月SKU", "本月fdt(GMV)", "本月fdt(SKU)")
        selectData2 = if(temp2 != null) (temp2 as ArrayList<String>) else arrayListOf("最后成交时间", "最后拜访时间", "本月下单频次")
    }

    /**
     * Resets the counter, the select-all box and both id lists before the base reload, because the
     * ids refer to rows that the new pages replace. Search, filter confirm, sort confirm and area
     * selection all come through here.
     */
    override fun onRefresh() {
        aq.id(R.id.selectNum).text("已选：0 个")
        (aq.id(R.id.allchoice).view as CheckBox).isChecked = false
        storeIds.clear()
        selectlist.clear()
        super.onRefresh()
    }

    /**
     * Binds one row. Views are recycled, so every varying part is set explicitly on each bind:
     * level text, tags, checkbox state and its click listener.
     */
    override fun initAdapter(holder: BaseViewHolder?, position: Int) {
        val data = list[position]
        aq.id(holder?.getView<View>(R.id.storeName)).text(data.storeBaseInfo?.storeName.default())
        aq.id(holder?.getView<View>(R.id.belowPeople)).text("业务员:${data.storeBaseInfo?.saleName.default()}")
        aq.id(holder?.getView<View>(R.id.address)).text(data.storeBaseInfo?.storeAddress.default())
        GlideUtil.updateImage(this,data.storeBaseInfo?.storeImage.default(),aq.id(holder?.getView<View>(R.id.img)).imageView,R.mipmap.image_bg)

        // Distance is shown only when the row has one and a latitude is known. A latitude of 0.0
        // hides it.
        if (
            data.storePortraitInfo?.distance.isNotNullOrEmpty()
            && SHOPSetting.Latitude!=0.0
        ) {
            aq.id(holder?.getView<View>(R.id.distance)).visible().text("${MyTool.get2double(data.storePortraitInfo?.distance)} km")
        } else {
            aq.id(holder?.getView<View>(R.id.distance)).gone()
        }

        // Cleared first so a recycled view never shows another store's level. Examples: level "甲"
        // with last month "乙" gives "乙-甲"; no level but a last-month value gives a visible empty
        // badge; neither value hides the badge.
        aq.id(holder?.getView<View>(R.id.storeLevel)).text("")
        if (data.storePortraitInfo?.level.isNullOrEmpty()){
            if (data.storePortraitInfo?.levelLastMonth.isNullOrEmpty()){
                aq.id(holder?.getView<View>(R.id.storeLevel)).gone()
            }else{
                aq.id(holder?.getView<View>(R.id.storeLevel)).visible()
            }
        }
        else{
            aq.id(holder?.getView<View>(R.id.storeLevel)).visible()
        }

        if (data.storePortraitInfo?.level.isNotNullOrEmpty()){
            if (data.storePortraitInfo?.levelLastMonth.isNotNullOrEmpty()){
                aq.id(holder?.getView<View>(R.id.storeLevel))
                    .text("${data.storePortraitInfo?.levelLastMonth}-${data.storePortraitInfo?.level}")
            }else{
                aq.id(holder?.getView<View>(R.id.storeLevel))
                    .text(data.storePortraitInfo?.level)
            }
        }

        //门店标签绑定
        val container:LinearLayout? = holder?.itemView?.findViewById<LinearLayout>(R.id.containerDescLayout)
        // removeAllViews stops tags from piling up on recycled rows. One inflated text view is
        // added per tag.
        container?.removeAllViews()
        data.storeTags?.forEach {
            val tv = LayoutInflater.from(this).inflate(R.layout.single_textview, null)
            aq.id(tv.findViewById<View>(R.id.textview)).text(it)
                .textColorId(R.color.red_500).background(R.drawable.shape_orange_50_5dp)
            container?.addView(tv)
        }

        // The checkbox shows for role "rp", in rule-store mode or in plan mode, and is hidden
        // otherwise.
        if(mainRole != "rp" && !isGetRuleStore && !isPlan){
            aq.id(holder!!.getView<View>(R.id.checkbox)).gone()
        }else{
            aq.id(holder!!.getView<View>(R.id.checkbox)).visible().checked(data.isChecked)
        }

        var checkBox = holder!!.getView<CheckBox>(R.id.checkbox)
        // Replaced on every bind so it always captures this row's data. In rule-store mode the
        // first tick returns this store's id and name to the caller and closes the screen.
        checkBox.setOnClickListener {//单选勾选逻辑
            data.isChecked = checkBox.isChecked
            if(isGetRuleStore && checkBox.isChecked){
                val intent = Intent()
                intent.putExtra("storeId", data.storeBaseInfo?.storeId.default())
                intent.putExtra("storeName", data.storeBaseInfo?.storeName.default())
                setResult(RESULT_OK, intent)
                finish()//单击，确定并返回
            }
            getSelectNum()


        }
        // Set from the model even when the box is hidden, so a recycled view never keeps a stale
        // tick.
        checkBox.isChecked = list[position].isChecked

        // Merged column names, selectData1 first and then selectData2. The defaults give seven
        // names.
        selectData.clear()
        if (selectData1.size > 0) selectData.addAll(selectData1)//将两组数据合并
        if (selectData2.size > 0) selectData.addAll(selectData2)
        //自定义数据绑定

        if (selectData.isNotEmpty()) {
            val tvCity = holder!!.itemView.findViewById<RecyclerView>(R.id.selectDataRecyclerView)
            // Each cell shows a column name and the value storeUtil.getInfoData derives for that
            // name from this row's store.
            tvCity?.adapter = object : CommonAdapter<String>(
                this@MyStoreListActivity,
                R.layout.item_select_data,
                selectData
            ) {
                override fun convert(holder: BaseViewHolder, position: Int) {
                    aq.id(holder.getView<View>(R.id.text)).text(selectData[position])
                    aq.id(holder.getView<View>(R.id.textValue)).text(storeUtil.getInfoData(selectData[position], data))
                }
            }
            // At most four columns. Seven names give 4 columns over two rows, and two names give 2
            // columns. The isNotEmpty guard above keeps the span count from being 0, which
            // GridLayoutManager rejects.
            tvCity?.layoutManager = GridLayoutManager(this,if(selectData.size < 4) selectData.size else 4)
            tvCity?.adapter?.notifyDataSetChanged()
        }
    }

    // 获取点中店铺数量，进行统计
    private fun getSelectNum() {
        // Recomputes everything from the list on each call. The contains checks keep duplicates
        // out of both collections. The select-all box is ticked exactly when every loaded row is
        // checked, so with an empty list 0 equals 0 and it ends up ticked.
        var selnum = 0
        selectlist.clear()
        storeIds.clear()
        for (s in list) {
            if (s.isChecked) {
                selnum++
                if (!selectlist.contains(s)) {
                    selectlist.add(s)
                }
                s.storeBaseInfo?.storeId?.let {
                    if (!storeIds.contains(it)) {
                        storeIds.add(it)
                    }
                }
            }
        }
        (aq.id(R.id.allchoice).view as CheckBox).isChecked = list.size == selnum
        aq.id(R.id.selectNum).text("已选：$selnum 个")
        Log.e("debug", storeIds.toString())
    }


    /**
     * Opens the detail screen for the tapped row. Rows without a store id do nothing.
     */
    override fun ItemClicked(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        list[position].storeBaseInfo?.storeId?.let {
            startActivity(Intent(this, StoreDetailActivity::class.java).putExtra("SalerData", it))
        }
    }

    /**
     * The option order must match storeUtil.getSortType(position), which turns the index into
     * sort_type. Index 0 is the distance default set in init.
     */
    private fun initSortList(){
        val sortList = arrayListOf<String>()
        sortList.addAll(listOf("当前距离", "拜访时间",
            "登录商城APP时间", "最后下单时间", "本月GMV", "本月下单频次",
        "成交二级品类数", "成交SKU数", "加购物车时间", "金币数量"))
        sortAdapter = object: CommonAdapter<String>(
            this@MyStoreListActivity,
            R.layout.item_store_list_sort, sortList) {
            override fun convert(holder: BaseViewHolder, position: Int) {
                aq.id(holder.getView<View>(R.id.sortText)).text(sortList[position])
                //排序active
                if(currentSortPosition == position){
                    aq.id(holder.getView<View>(R.id.sortText)).textColorId(R.color.orange)

                    // sort_value "0" highlights the up arrow, and any other value highlights the
                    // down arrow.
                    if(buildModel.sort_value == "0"){//升序
                        aq.id(holder.getView<View>(R.id.sortUp)).textColorId(R.color.orange)
                            .background(R.drawable.shape_orange_15dp_stroke)
                        aq.id(holder.getView<View>(R.id.sortDown)).textColorId(R.color.grey_600)
                            .background(R.drawable.shape_grey400_15_stroke)
                    }else{//降序
                        aq.id(holder.getView<View>(R.id.sortUp)).textColorId(R.color.grey_600)
                            .background(R.drawable.shape_grey400_15_stroke)
                        aq.id(holder.getView<View>(R.id.sortDown)).textColorId(R.color.orange)
                            .background(R.drawable.shape_orange_15dp_stroke)
                    }
                }else{
                    aq.id(holder.getView<View>(R.id.sortText)).textColorId(R.color.grey_600).textColorId(R.color.grey_600)
                    aq.id(holder.getView<View>(R.id.sortUp)).textColorId(R.color.grey_600)
                        .background(R.drawable.shape_grey400_15_stroke)
                    aq.id(holder.getView<View>(R.id.sortDown)).textColorId(R.color.grey_600)
                        .background(R.drawable.shape_grey400_15_stroke)
                }


                // The arrows only update buildModel and repaint. The request waits until
                // confirmSort.
                aq.id(holder.getView<View>(R.id.sortUp)).clicked {
                    currentSortPosition = position
                    buildModel.sort_value = "0"//升序
                    buildModel.sort_name = sortList[position]
                    buildModel.sort_type = storeUtil.getSortType(position)
                    sortAdapter.notifyDataSetChanged()
                }
                aq.id(holder.getView<View>(R.id.sortDown)).clicked {
                    currentSortPosition = position
                    buildModel.sort_value = "1"//降序
                    buildModel.sort_name = sortList[position]
                    buildModel.sort_type = storeUtil.getSortType(position)
                    sortAdapter.notifyDataSetChanged()
                }
            }
        }
        aq.id(R.id.rvSort).view.let {
            (it as HRecyclerView).adapter = sortAdapter
            (it as HRecyclerView).layoutManager = LinearLayoutManager(this)
        }
    }

    /**
     * Registered on the area dialog through setDialogDismisListener(this). It hides the shade when
     * the dialog closes.
     */
    override fun dialogclose() {
        aq.id(R.id.shadowView).visibility(View.GONE)
    }

    /**
     * The four lookups ask for levels "1" to "4". Each passes its parent id, and provinces pass
     * "0".
     */
    override fun getProvinceList() {
        mGetLocationPresenter.GetLocation(user, "1", "0")
    }

    override fun getRegionList(provinceId: String?) {
        mGetLocationPresenter.GetLocation(user, "2", provinceId)
    }

    override fun getCityList(regionId: String?) {
        mGetLocationPresenter.GetLocation(user, "3", regionId)
    }

    override fun getTownList(cityId: String?) {
        mGetLocationPresenter.GetLocation(user, "4", cityId)
    }

    /**
     * Results go to the dialog's handler as message codes 0 to 3, in the same level order as the
     * requests. handler is only set in initDialogLocation.
     */
    override fun GetLocationProvince(data: List<WheelCode>?) {
        handler.sendMessage(Message.obtain(handler, 0, data))
    }

    override fun GetLocationRegion(data: List<WheelCode>?) {
        handler.sendMessage(Message.obtain(handler, 1, data))
    }

    override fun GetLocationCity(data: List<WheelCode>?) {
        handler.sendMessage(Message.obtain(handler, 2, data))
    }

    override fun GetLocationTown(data: List<WheelCode>) {
        handler.sendMessage(Message.obtain(handler, 3, data))
    }

    private fun initClick(){
        aq.id(R.id.areaTab).clicked {
            showWheel()
        }
        // The three tabs share viewClickGone, so at most one panel and the shade are shown at a
        // time.
        aq.id(R.id.filterTab).clicked {
            viewClickGone(aq.id(R.id.filterLayout).view)
        }
        aq.id(R.id.reSetFilter).clicked {
            reSetFilterStatus()
        }
        aq.id(R.id.confirmFilter).clicked {
            viewClickGone(aq.id(R.id.shadowView).view)
            onRefresh()
        }
        aq.id(R.id.sortedTab).clicked {
            viewClickGone(aq.id(R.id.sortLayout).view)
        }
        aq.id(R.id.shadowView).clicked {
            viewClickGone(it)
        }
        aq.id(R.id.filterLayout).clicked {
            //空方法，拦截点击事件防止穿透
        }
        (aq.id(R.id.gmvStartMoney).view as EditText).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Only warns when a bound is typed without any GMV option ticked. initBuildModel
                // still sends the typed bound.
                if(s != null && s.isNotEmpty() && !(aq.id(R.id.gmvToday).isChecked
                    || aq.id(R.id.gmvMonth).isChecked
                    || aq.id(R.id.todayFdt).isChecked
                    || aq.id(R.id.monthFdt).isChecked)){
                    ToastUtils.showToastCenter("需要选择成交GMV才能生效")
                }
            }
        })
        (aq.id(R.id.gmvEndMoney).view as EditText).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.isNotEmpty() && !(aq.id(R.id.gmvToday).isChecked
                        || aq.id(R.id.gmvMonth).isChecked
                        || aq.id(R.id.todayFdt).isChecked
                        || aq.id(R.id.monthFdt).isChecked)){
                    ToastUtils.showToastCenter("需要选择成交GMV才能生效")
                }
            }
        })
        aq.id(R.id.storeInfoEdit).clicked {
            startActivity(Intent(this, EditStoreListInfoActivity::class.java))
        }
        // Reloads from page state. initBuildModel reads the keyword from searchText.
        aq.id(R.id.searchBtn).clicked {
            onRefresh()
        }
    }

    /**
     * Toggles the panels. Tapping a tab whose panel is open hides that panel and the shade.
     * Tapping another tab hides all three panels, then shows the shade and that panel. Passing the
     * shade hides the panels and the shade. Example: with the filter open, tapping the sort tab
     * closes the filter and opens the sort panel.
     */
    private fun viewClickGone(view: View) {
        if (view.visibility == View.VISIBLE && view != aq.id(R.id.shadowView).view) {
            view.visibility = View.GONE
            aq.id(R.id.shadowView).visibility(View.GONE)
            return
        }
        aq.id(R.id.areaLayout).visibility(View.GONE)
        aq.id(R.id.filterLayout).visibility(View.GONE)
        aq.id(R.id.sortLayout).visibility(View.GONE)
        if (view != aq.id(R.id.shadowView).view) {//如果当前要显示其他布局
            aq.id(R.id.shadowView).visibility(View.VISIBLE)
            view.visibility = View.VISIBLE
        } else {//如果当前关闭阴影层
            view.visibility = View.GONE
        }
    }



    /**
     * Only resets the views and the target labels through storeUtil. Nothing is sent until
     * confirmFilter, when initBuildModel reads the cleared views. The radio groups are cleared
     * after the single boxes so no group keeps a checked id.
     */
    private fun reSetFilterStatus(){
        aq.id(R.id.levelA).checked(false)
        aq.id(R.id.levelB).checked(false)
        aq.id(R.id.levelC).checked(false)
        aq.id(R.id.levelD).checked(false)
        aq.id(R.id.lastLevelA).checked(false)
        aq.id(R.id.lastLevelB).checked(false)
        aq.id(R.id.lastLevelC).checked(false)
        aq.id(R.id.lastLevelD).checked(false)
        aq.id(R.id.isCoupon).checked(false)
        aq.id(R.id.noCoupon).checked(false)
        aq.id(R.id.hasGoldCoin).checked(false)
        aq.id(R.id.noGoldCoin).checked(false)
        (aq.id(R.id.couponGroup).view as RadioGroup).clearCheck()
        (aq.id(R.id.goldCoinGroup).view as RadioGroup).clearCheck()
        aq.id(R.id.todayVisit).checked(false)
        aq.id(R.id.monthVisit).checked(false)
        aq.id(R.id.monthNoVisit).checked(false)
        (aq.id(R.id.visitGroup).view as RadioGroup).clearCheck()
        aq.id(R.id.gmvToday).checked(false)
        aq.id(R.id.gmvMonth).checked(false)
        aq.id(R.id.todayFdt).checked(false)
        aq.id(R.id.monthFdt).checked(false)
        (aq.id(R.id.gmvGroup).view as RadioGroup).clearCheck()
        aq.id(R.id.gmvStartMoney).text("")
        aq.id(R.id.gmvEndMoney).text("")
        aq.id(R.id.hasDeposit).checked(false)
        aq.id(R.id.noDeposit).checked(false)
        (aq.id(R.id.depositGroup).view as RadioGroup).clearCheck()
        storeUtil.reSetAdapter()
    }


    /**
     * Builds the area dialog once and takes its handler. That handler is the target of the
     * GetLocation results above, so this must run before any lookup returns.
     */
    private fun initDialogLocation(){
        dialog = BottomDialog(this)
        handler = dialog.handler
        dialog.setOnCancelListener {
            aq.id(R.id.shadowView).visibility(View.GONE)
        }
        aq.id(dialog.findViewById<View>(R.id.iv_colse)).clicked {
            dialog.dismiss()
        }
        // The second-level code goes into city_code and the third-level code into region_code.
        // region_code and town_code are later sent to the map screen. Null levels become empty
        // strings.
        dialog.setOnAddressSelectedListener { provinceWheelCode, regionWheelCode, cityWheelCode, townWheelCode ->
            buildModel.province_code = provinceWheelCode?.code ?: ""
            buildModel.city_code = regionWheelCode?.code ?: ""
            buildModel.region_code = cityWheelCode?.code ?: ""
            buildModel.town_code = townWheelCode?.code ?: ""
            // The concatenated names show as the location label and are kept in nameText for the
            // map-screen launches.
            val sb = StringBuilder()
            sb.append(provinceWheelCode?.name ?: "").append(regionWheelCode?.name ?: "").append(cityWheelCode?.name ?: "").append(townWheelCode?.name
                ?: "")
            aq.id(R.id.select_location).text("所在地区：$sb")
            nameText = sb.toString() //完整地址
            // A missing level counts as an empty name; townWheelCode is only checked when the
            // region name is empty, because && short-circuits.
            if(regionWheelCode?.name.isNullOrEmpty() && townWheelCode?.name.isNullOrEmpty()){
                aq.id(R.id.areaTabText).textColorId(R.color.grey_800)
                aq.id(R.id.areaTab_iv).gimage(R.mipmap.ic_down_grey)
                aq.id(R.id.areaTabText).text("视野围栏")
            }else{
                aq.id(R.id.areaTabText).textColorId(R.color.ruiguorange)
                aq.id(R.id.areaTab_iv).gimage(R.mipmap.ic_down_orange)
                // The tab shows the town name when a town with a code other than "0" was picked,
                // and the third-level name otherwise.
                if (townWheelCode != null && townWheelCode.code != "0") {
                    aq.id(R.id.areaTabText).text(townWheelCode.name ?: "")
                } else {
                    aq.id(R.id.areaTabText).text(cityWheelCode?.name ?: "")
                }
            }
            // Reloads with the new area codes, then closes the dialog.
            onRefresh()
            dialog.dismiss()
        }
        dialog.setDialogDismisListener(this)
        dialog.setTextSize(14f)

        dialog.setIndicatorBackgroundColor(android.R.color.holo_red_light)
        dialog.setTextSelectedColor(R.color.ruigutext1)
        dialog.setTextUnSelectedColor(R.color.ruigutext3)
        dialog.setSelectorAreaPositionListener { provincePosition, cityPosition, countyPosition, townPosition -> }
    }

    private fun showWheel(){
        dialog.show()
    }

    /**
     * Shows the total count exactly as the server string gives it.
     */
    override fun getCountSuccess(data: String) {
        if(data == "0" && list.size == 0) {
            aq.id(R.id.storeCount).text("共计0家")
        }
        else {
            aq.id(R.id.storeCount).text("共计" + data + "家")
        }
    }

    /**
     * Shows the success text through showError, then closes the screen.
     */
    override fun addMemberSuccess() {
        showError("添加成功")
        finish()//返回上个页面
    }

    /**
     * The returned string becomes the plan id, which opens the plan detail screen with the same
     * targets and role. This screen stays open.
     */
    override fun addStoreSuccess(data: String) {
        visitPlanId = data
        startActivity(
            Intent(this, VisitPlanDetailActivity::class.java)
                .putStringArrayListExtra("visitTargets", visitTargetCode)
                .putExtra("visitPlanId", visitPlanId)
                .putExtra("isDetail", false)
                .putExtra("mainRole", mainRole)
        )
    }

    /**
     * Null data leaves the target list untouched. Otherwise storeUtil builds the adapter for these
     * targets, and a vertical layout is applied.
     */
    override fun getExtraTargetData(data: ArrayList<StoreTargetModel>?) {
        data?.let {
            targetRecyclerView.adapter = storeUtil.setTargetAdapter(this, data)
            targetRecyclerView.layoutManager = LinearLayoutManager(this)
        }
    }
}
