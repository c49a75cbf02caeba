/*
 * Shows one store's detail screen: it reads the store id from the intent, starts location
 * tracking, and asks two presenters for data that comes back through the view callbacks.
 * GetTraceDetail stores the result in storeData, which is the shared state that initData renders
 * and that every click action needs, so checkDataToNext blocks clicks until it arrives. The detail
 * is requested again in each onResume, using userLocation, which the handler keeps in step with
 * the global coordinates in SHOPSetting. The screen also covers navigation to the store, a
 * pending-inventory prompt, a function panel grid, the cart count and the store's task countdown.
 */
package com.elvatro.partner.activity.store

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidquery.util.GlideUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException
import com.baidu.mapapi.utils.OpenClientUtil
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan
import com.baidu.mapapi.utils.route.RouteParaOption
import com.elvatro.partner.MyApplication
import com.elvatro.partner.R
import com.elvatro.partner.activity.WebActivity
import com.elvatro.partner.activity.analysis.StoreAnalysisActivity
import com.elvatro.partner.activity.visit.ShowQianDaoView
import com.elvatro.partner.activity.visit.VisitStatusPresenter
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.Category
import com.elvatro.partner.model.ControlItemVO
import com.elvatro.partner.model.ExistSurveyVO
import com.elvatro.partner.model.MyLocation
import com.elvatro.partner.model.NumBuyCarModel
import com.elvatro.partner.model.QueryUserSignInVo
import com.elvatro.partner.model.SaleTraceData
import com.elvatro.partner.model.StoreDetailModel
import com.elvatro.partner.model.TaskStoreModel
import com.elvatro.partner.utils.DialogUtil
import com.elvatro.partner.utils.MyTool
import com.elvatro.partner.utils.SHOPSetting
import com.elvatro.partner.utils.extend.visible

@CreatePresenter(presenter = [StoreDetailPresenter::class, VisitStatusPresenter::class])
class StoreDetailActivity : BaseMvpActivity<StoreDetailPresenter>(), StoreDetailView, ShowQianDaoView {

    /**
     * mPresenter sends the detail, inventory, panel item, cart count and task requests.
     * mVisitStatusPresenter only asks for the visit status in onResume.
     */
    @PresenterVariable
    private val mPresenter = StoreDetailPresenter()

    @PresenterVariable
    private val mVisitStatusPresenter = VisitStatusPresenter()

    override fun getContentView(): Int {
        return R.layout.activity_store_detail
    }


    /**
     * Reads the id and looks up the views before the empty-id check, so a bad intent still leaves
     * them set. An empty id shows an error and skips the click setup, the location start and both
     * requests.
     */
    override fun init() {
        initMenu("门店详情", "")
        id = intent.getStringExtra("SalerData")
        container = findViewById<LinearLayout>(R.id.buttonPanelLayout)
        recyclerView = findViewById(R.id.recyclerView)
        if (id.isNullOrEmpty()){
            showError("数据异常，请稍后重试")
            return
        }
        initClick()
        // Location is started before the requests so that userLocation may already hold a fix by
        // the time onResume sends the detail request.
        getLocation()
        //获取数据
        mPresenter.getInventoryStatus(id, user)
        mPresenter.    getItem()
    }

    override fun onResume() {
        super.onResume()
        // Uses the id that init set. Because it is checked again here, a missing id never reaches
        // SaleTraceDetail.
        if (id.isNullOrEmpty()){
            showError("数据异常，请稍后重试")
            return
        }
        mVisitStatusPresenter.getVisitStatus()
        //根据ID 获取门店详情
        mPresenter.SaleTraceDetail(id, user, userLocation)

    }
    /**
     * Fills every header and statistics view from storeData. It can run many times, so each part
     * either overwrites its view or clears it first. Null fields fall back to 0.0 in comparisons
     * and to empty images.
     */
    private fun initData() {
        aq.id(R.id.storeName).text(storeData?.name)
        aq.id(R.id.storeId).text("ID:" + storeData?.userId)
        aq.id(R.id.belowPeople).text("业务员：" + storeData?.bd_name)
        aq.id(R.id.address).text(storeData?.address)
        aq.id(R.id.storeMobile).text(storeData?.mobile)
        img = findViewById(R.id.img)
        GlideUtil.updateImage(this, storeData?.img_url ?: "", img, R.mipmap.image_bg)
        // The distance is hidden when the server sent none or when no location fix exists yet,
        // which shows as a global latitude of exactly 0.0.
        if (storeData?.distance.isNullOrBlank() || SHOPSetting.Latitude == 0.0) {
            aq.id(R.id.distance).gone()
        } else {
            aq.id(R.id.distance).visible().text(storeData?.distance + " km")
        }
        // Hides the level view only when both levels are missing. With both present the text is
        // "previous-current", e.g. qpLevelLast "B" and qpLevel "A" give "B-A".
        if (storeData?.qpLevel.isNullOrEmpty() && storeData?.qpLevelLast.isNullOrEmpty()) {
            aq.id(R.id.storeLevel).gone()
        }
        if (!storeData?.qpLevel.isNullOrEmpty()) {
            if (!storeData?.qpLevelLast.isNullOrEmpty()) {
                aq.id(R.id.storeLevel).text(storeData?.qpLevelLast + "-" + storeData?.qpLevel)
            } else {
                aq.id(R.id.storeLevel).text(storeData?.qpLevel)
            }
        }
        //特殊标签
        containerDescLayout = findViewById(R.id.containerDescLayout)
        // Clears the old tags first. Without this, each onResume refresh would add another copy of
        // every tag.
        containerDescLayout.removeAllViews()
        storeData?.extraInfos?.forEach {
            val v = LayoutInflater.from(this).inflate(R.layout.single_textview, null)
            // colorType 2, 3 and 4 pick yellow, blue and green styles. Every other value,
            // including unknown ones, gets red text on an orange background.
            when (it.colorType) {
                2 -> {
                    aq.id(v.findViewById<View>(R.id.textview)).text(it.name).textColorId(R.color.yellow_800)
                        .background(R.drawable.shape_yellow_200_5)
                }
                3 -> {
                    aq.id(v.findViewById<View>(R.id.textview)).text(it.name).textColorId(R.color.blue_500)
                        .background(R.drawable.shape_blue_50_5dp)
                }
                4 -> {
                    aq.id(v.findViewById<View>(R.id.textview)).text(it.name).textColorId(R.color.green_600)
                        .background(R.drawable.shape_green_50_5dp)
                }
                else -> {
                    aq.id(v.findViewById<View>(R.id.textview)).text(it.name).textColorId(R.color.red_500)
                        .background(R.drawable.shape_orange_50_5dp)
                }
            }
            containerDescLayout.addView(v)
        }
        //优惠券数量和即将过期优惠券数量
        aq.id(R.id.store_coupons_count).text(storeData?.store_coupons_count?.let { if (it.isBlank()) "0" else it } + "张")
        aq.id(R.id.will_expired_coupons_count).text(storeData?.will_expired_coupons_count?.let { if (it.isBlank()) "0" else it } + "张")

        aq.id(R.id.gold_coin_number).text(storeData?.gold_coin_number)
        aq.id(R.id.point_number).text(storeData?.point_number)

        aq.id(R.id.login_count).text(storeData?.login_count.toString())
        aq.id(R.id.avg_login_count).text(storeData?.avg_login_count.toString())
        // Each metric below is compared with its average. A value at or above the average gets red
        // text and an up arrow, and a lower one gets green and a down arrow. For example,
        // login_count 5 against an average of 3.2 shows red, and equal values also show red.
        if ((storeData?.login_count?.toDouble() ?: 0.0) >= (storeData?.avg_login_count?.toDouble() ?: 0.0)) {
            aq.id(R.id.login_count).textColorId(R.color.red_400)
            GlideUtil.updateImage(this, R.mipmap.ic_up_red, aq.id(R.id.loginCountIcon).imageView)
        } else {
            aq.id(R.id.login_count).textColorId(R.color.green_400)
            GlideUtil.updateImage(this, R.mipmap.ic_down_green, aq.id(R.id.loginCountIcon).imageView)
        }

        aq.id(R.id.order_count).text(storeData?.order_count.toString())
        aq.id(R.id.avg_order_count).text(storeData?.avg_order_count.toString())
        if ((storeData?.order_count?.toDouble() ?: 0.0) >= (storeData?.avg_order_count?.toDouble() ?: 0.0)) {
            aq.id(R.id.order_count).textColorId(R.color.red_400)
            GlideUtil.updateImage(this, R.mipmap.ic_up_red, aq.id(R.id.orderCountIcon).imageView)
        } else {
            aq.id(R.id.order_count).textColorId(R.color.green_400)
            GlideUtil.updateImage(this, R.mipmap.ic_down_green, aq.id(R.id.orderCountIcon).imageView)
        }

        aq.id(R.id.order_money).text(storeData?.order_money.toString())
        aq.id(R.id.avg_order_money).text(storeData?.avg_order_money.toString())
        if ((storeData?.order_money?.toDouble() ?: 0.0) >= (storeData?.avg_order_money?.toDouble() ?: 0.0)) {
            aq.id(R.id.order_money).textColorId(R.color.red_400)
            GlideUtil.updateImage(this, R.mipmap.ic_up_red, aq.id(R.id.orderMoneyIcon).imageView)
        } else {
            aq.id(R.id.order_money).textColorId(R.color.green_400)
            GlideUtil.updateImage(this, R.mipmap.ic_down_green, aq.id(R.id.orderMoneyIcon).imageView)
        }

        // Only the store's average price is formatted through get2double2. The monthly average is
        // shown exactly as received.
        aq.id(R.id.avg_price).text(MyTool.get2double2(storeData?.avg_price.toString()))
        aq.id(R.id.month_avg_price).text(storeData?.month_avg_price.toString())
        if ((storeData?.avg_price?.toDouble() ?: 0.0) >= (storeData?.month_avg_price?.toDouble() ?: 0.0)) {
            aq.id(R.id.avg_price).textColorId(R.color.red_400)
            GlideUtil.updateImage(this, R.mipmap.ic_up_red, aq.id(R.id.avgPriceIcon).imageView)
        } else {
            aq.id(R.id.avg_price).textColorId(R.color.green_400)
            GlideUtil.updateImage(this, R.mipmap.ic_down_green, aq.id(R.id.avgPriceIcon).imageView)
        }

        aq.id(R.id.fdt_order_money).text(storeData?.fdt_order_money.toString())
        aq.id(R.id.avg_fdt_order_money).text(storeData?.avg_fdt_order_money.toString())
        if ((storeData?.fdt_order_money?.toDouble() ?: 0.0) >= (storeData?.avg_fdt_order_money?.toDouble()
                ?: 0.0)
        ) {
            aq.id(R.id.fdt_order_money).textColorId(R.color.red_400)
            GlideUtil.updateImage(this, R.mipmap.ic_up_red, aq.id(R.id.fdtOrderMoneyIcon).imageView)
        } else {
            aq.id(R.id.fdt_order_money).textColorId(R.color.green_400)
            GlideUtil.updateImage(this, R.mipmap.ic_down_green, aq.id(R.id.fdtOrderMoneyIcon).imageView)
        }
        storeLevelRecyclerView=findViewById(R.id.storeLevelRecyclerView)
        // The level-by-date grid is only rebuilt when the server sent qp_level_date. Otherwise the
        // previous adapter, if any, stays in place.
        storeData?.qp_level_date?.let{
            val adapter = DateLevelAdapter(this, it)
            storeLevelRecyclerView.adapter = adapter
            storeLevelRecyclerView.layoutManager=GridLayoutManager(this,6)
        }
        }

    /* 获取当前位置 */
    fun getLocation() {
        // If the service is already running, the last stored global coordinates are used straight
        // away. Otherwise it is started with type "2" and this activity's handler, and the handler
        // updates userLocation later.
        locationService = (application as MyApplication).locationService
        if (locationService.isStart()) {
            userLocation = LatLng(SHOPSetting.Latitude, SHOPSetting.Longitude)
        } else {
            locationService.settype(
                "2",
                user
            )
            locationService.sethandler(handler)
            locationService.start()
        }
    }

    private fun initClick() {
        // Every click goes through checkDataToNext, because the actions read storeData. Each
        // action object is built with this activity and then invoked at once.
        aq.id(R.id.img).clicked {
            checkDataToNext {
                ZoomImageAction(this)()
            }
        }
        aq.id(R.id.editInfo).clicked {
            checkDataToNext {
                SetTraceAction(this)()
            }
        }
        aq.id(R.id.callPhone).clicked {
            checkDataToNext {
                DialCustomerAction(this)()
            }
        }
        aq.id(R.id.resMore).clicked {
            checkDataToNext {
                ShowStoreUrlAction(this)()
            }
        }
        aq.id(R.id.storeCouponLayout).clicked {
            checkDataToNext {
            }
        }
        aq.id(R.id.willExpiredLayout).clicked {
            checkDataToNext {
            }
        }
        aq.id(R.id.taskMore).clicked {
            checkDataToNext {
                OpenStoreTaskListAction(this)()
            }
        }
        // Both analysis buttons open the same screen with the store's id. That id comes from
        // storeData.id, not from the id taken from the intent.
        aq.id(R.id.lookStoreAnalyse).clicked {
            checkDataToNext {
                startActivity(Intent(this, StoreAnalysisActivity::class.java)
                .putExtra("storeId", storeData?.id))
            }
        }
        aq.id(R.id.lookStoreAnalyse2).clicked {
            checkDataToNext {
                startActivity(Intent(this, StoreAnalysisActivity::class.java)
                        .putExtra("storeId", storeData?.id))
            }
        }
        aq.id(R.id.oftenBuy).clicked {
            checkDataToNext {
                OftenBuyAction(this)()
            }
        }
        aq.id(R.id.findGoods).clicked {
            checkDataToNext {
                FindGoodsAction(this)()
            }
        }
        aq.id(R.id.locationBtn).clicked {
            checkDataToNext {
                this.startNavi()
            }
        }
        aq.id(R.id.visitBtn).clicked {
            checkDataToNext {
                VisitAction(this)()
            }
        }
    }

    /**
     * Runs the action only when the detail has loaded. Before that, a loading message is shown
     * instead, so no action sees a null storeData.
     */
    private fun checkDataToNext(onAction : () -> Unit){
        if (storeData == null) {
            showError("正在加载数据...")
            return
        }
        onAction()
    }

    /* start baidunavi */
    internal fun startNavi() {
        // A longitude of exactly 0.0 means no fix yet. The service is restarted with type "0" and
        // no handler is passed here, so the user has to tap again once the global coordinates are
        // filled.
        if (SHOPSetting.Longitude == 0.0) {
            Toast.makeText(this, "获取定位失败,请再试一次", Toast.LENGTH_LONG).show()
            locationService = (application as MyApplication).locationService
            locationService.settype(
                "0",
                user
            )
            locationService.start()
        } else {
            val pt1 = LatLng(SHOPSetting.Latitude, SHOPSetting.Longitude)
            val pt2 =
                LatLng(storeData?.lat?.toDouble() ?: 0.0, storeData?.lng?.toDouble() ?: 0.0)
            val para = RouteParaOption().startPoint(pt1).endPoint(pt2)
            try {
                // Baidu Map throws this exception when its app cannot handle the route, and the
                // catch turns that into the install prompt below.
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this)
            } catch (e: BaiduMapAppNotSupportNaviException) {
                e.printStackTrace()
                showDialog()
            }
        }
    }

    /* 提示框 */
    fun showDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？")
        builder.setTitle("提示")
        builder.setPositiveButton(
            "确认"
        ) { dialog, which ->
            dialog.dismiss()
            // The dialog is dismissed before the app store flow starts, so it is not left open
            // behind it.
            OpenClientUtil.getLatestBaiduMapApp(this)
        }
        builder.setNegativeButton(
            "取消"
        ) { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    override fun GetTraceType(traceType: String) {}

    override fun GetTraceDetail(saleTraceData: SaleTraceData ) {
        // Expects the delivered object to be a StoreDetailModel, since initData reads its
        // store-specific fields. The cart and task requests use the store's userId, which only
        // this result provides.
        storeData = saleTraceData as StoreDetailModel
        initData()
        //获取购物车数量
        mPresenter.getNumBuyCar(storeData?.userId)
        //获取待办任务
        mPresenter.getTaskList(storeData?.userId)
    }
    override fun GetCategoryList(categories: List<Category>) {}

    override fun GetUpdateCnames(text: java.util.ArrayList<String>) {
    }

    override fun getInventory(data: ExistSurveyVO?) {
        // Only needEject "1" prompts the user. Any other value, or a null result, does nothing.
        if (data?.needEject == "1" ) {
            DialogUtil.showConfirmDialog( this,
                {callback->
                    if (callback) {
                        // Uses originUserId when it is present and falls back to the logged-in
                        // userId otherwise.
                        val userId = if (user.originUserId.isNullOrEmpty()) {
                            user.userId
                        } else {
                            user.originUserId
                        }
                        // Uses a fixed code when the server sends none.
                        val code = data?.code ?: "998"
                        // The page gets the user, the store ids, the access token and a fixed
                        // channel and app type as query parameters, and it opens in WebActivity
                        // with a fixed title.
                        val url = String.format("https://h5.store.example/inventory-store-details?user_id=%s&smi_id=%s&token=%s&channel=%s&code=%s&app_type=%s&storeUserId=%s", userId, storeData?.id, user.access_token, "RP", code, "0", storeData?.userId)
                        startActivity(
                            Intent(this, WebActivity::class.java).putExtra(
                                "Url",
                                url
                            ).putExtra("title", "门店盘点")
                        )
                    }
                },"该门店有盘点任务尚未完成，是否前往？")
        }
    }

    override fun getControlItemSuccess(data: java.util.ArrayList<ControlItemVO>?) {
        // Replaces the panel items instead of adding to them, then rebuilds a five-column grid. A
        // null or empty list only shows a toast and leaves the old grid in place.
        if (data != null && data.size > 0) {
            childList.clear()
            childList.addAll(data!!)

            val adapter = ControlItemAdapter(this, childList)
            val layoutManager = GridLayoutManager(this, 5)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            recyclerView?.adapter?.notifyDataSetChanged()

        } else {
            toast("获取功能面板失败，请重登后重试")
        }
    }

    override fun GetSuccess(model: NumBuyCarModel.CartNum?) {
        carNum = model
        initShopCount()
    }

    internal fun initShopCount() {
        // Hides the badge when total_sku is null, empty or "0", and otherwise shows the number.
        // Nothing happens while cartTextView is null, because of the safe calls.
        if (carNum?.total_sku.isNullOrEmpty() || carNum?.total_sku.equals("0")) {
            cartTextView?.setVisibility(View.GONE)
        } else {
            cartTextView?.setVisibility(View.VISIBLE)
            cartTextView?.setText(carNum?.total_sku)
        }
    }

    override fun getTaskSuccess(data: TaskStoreModel) {
        // The status view is visible only while the task is running (status "20"). Both countdown
        // boxes turn grey once the task has ended ("30") and are orange otherwise.
        aq.id(R.id.taskLayout).visible()
        aq.id(R.id.taskName).text(data.name)
        aq.id(R.id.tvDay).text(data.days)
        aq.id(R.id.tvHour).text(data.hours)
        val status=aq.id(R.id.taskStatus).view
        status.visible(data.taskStatus=="20")
        aq.id(R.id.tvDay).background(if (data.taskStatus=="30")
            R.drawable.shape_grey_500_5
            else R.drawable.shape_orange_5)
        aq.id(R.id.tvHour).background(if (data.taskStatus!="30")
            R.drawable.shape_orange_5
            else R.drawable.shape_grey_500_5)
        // Only the statuses "10", "20" and "30" set the countdown label. Any other status leaves
        // the previous label text unchanged.
        when (data.taskStatus) {
            "10" -> {
                aq.id(R.id.tvTaskTime).text("距任务开始")
            }
            "20" -> {
                aq.id(R.id.tvTaskTime).text("距任务结束")
            }
            "30" -> {
                aq.id(R.id.tvTaskTime).text("任务已结束")
            }
        }
    }

    override fun ShowVisitView(data: QueryUserSignInVo) {
        // Saves the visit status under a fixed key before the floating view is shown.
        MyTool.save(data,this,"VisitAccompanyStatus")
        ShowFloatView(data)
    }

    override fun HideVisitView() {

    }

    private var carNum: NumBuyCarModel.CartNum? = null
    private lateinit var img: ImageView
    /**
     * Starts from the global coordinates as they are when the activity is built. It is later
     * updated by getLocation or the handler.
     */
    protected var userLocation = LatLng(SHOPSetting.Latitude, SHOPSetting.Longitude)
    private lateinit var containerDescLayout: LinearLayout
    /**
     * Starts as "" instead of null, but it is overwritten by the intent extra in init, which may
     * be null.
     */
    internal var id: String? = ""
    internal var cartTextView: TextView? = null
    internal var storeData: StoreDetailModel? = null
    private lateinit var container: LinearLayout
    private var recyclerView: RecyclerView? = null
    /**
     * Kept as the single list behind the panel adapter, so refreshes clear it and fill it again
     * instead of replacing it.
     */
    internal var childList:ArrayList<ControlItemVO> = ArrayList()
    private lateinit var storeLevelRecyclerView: RecyclerView
    /**
     * Receives the location service results on the main thread. A success writes the fix both here
     * and into the global SHOPSetting fields, in text and number form, so later screens and
     * startNavi can see it.
     */
    private val handler: Handler = object : Handler() {
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                SHOPSetting.GET_LOC_SUCCESS -> {
                    val location = msg.obj as MyLocation
                    // A fix with an empty latitude or a latitude of "0" is ignored, so the last
                    // good coordinates stay in place.
                    if (!TextUtils.isEmpty(location.lat) && "0" != location.lat) {
                        userLocation = LatLng(
                            location.lat.toDouble(),
                            location.lng.toDouble()
                        )
                        SHOPSetting.Lat = location.lat
                        SHOPSetting.Lon = location.lng
                        SHOPSetting.Latitude = userLocation.latitude
                        SHOPSetting.Longitude = userLocation.longitude
                        Log.e("location", location.lat + "--" + location.lng)
                    }
                }

                // After a failure, the activity falls back to whatever global coordinates were
                // stored last. These may still be 0.0.
                SHOPSetting.GET_LOC_FAIL -> {
                    userLocation = LatLng(
                        SHOPSetting.Latitude,
                        SHOPSetting.Longitude,
                    )
                }
            }


        }
    }
}
