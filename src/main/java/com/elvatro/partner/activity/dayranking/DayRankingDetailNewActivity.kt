/*
 * Shows one group's monthly sales breakdown. init reads the group id, name, group flag and query
 * type from the intent, gives the query type to the presenter, then requests the month detail. The
 * presenter answers through GetMonthDataSuccess, which fills the header text views and rebuilds
 * the list from that one data object. The list is a vertical RecyclerView of three titled
 * sections, and each section row holds its own four-column grid of key/value cells. mPresenter is
 * never assigned in this file; being lateinit, it throws if it is still unset when init uses it.
 */
package com.elvatro.partner.activity.dayranking

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lvr.library.adapter.CommonAdapter
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.DataTitleModel
import com.elvatro.partner.model.DayRankingDetailData
import com.elvatro.partner.utils.MyTool

@CreatePresenter(presenter = [DayRankingDetailPresenter::class])
class DayRankingDetailNewActivity: BaseMvpActivity<DayRankingDetailPresenter>(), DayRankingDetailView {

    @PresenterVariable
    private lateinit var mPresenter: DayRankingDetailPresenter
    private lateinit var groupId: String
    private lateinit var groupName: String
    /**
     * Defaults to true when the extra is absent, which picks the 省份 title prefix.
     */
    private var isGroup = true

    override fun getContentView(): Int {
        return R.layout.activity_day_ranking_detail_new
    }

    override fun init() {
        groupId = intent.getStringExtra("groupId") ?: ""
        groupName = intent.getStringExtra("groupName") ?: ""
        isGroup = intent.getBooleanExtra("isGroup",true)

        // The query type is set before the month request is made, so anything that request reads
        // from it sees the new value.
        mPresenter.setQueryType(intent.getStringExtra("queryType") ?: "")
        // Example: isGroup true gives the title 省份月数据, false gives 企拍月数据.
        initMenu((if (isGroup) "省份" else "企拍") + "月数据", "")
        mPresenter.getMonthRankingDetail(groupId)

    }

    /**
     * 获取月排名列表成功页面处理
     */
    override fun GetMonthDataSuccess(data: DayRankingDetailData) {
        //组名称
        aq.id(R.id.groupName).text(data.groupName)
        //月份
        aq.id(R.id.date).text(data.month)
        //月指标
        aq.id(R.id.monthTarget).text(MyTool.getWanText(data.targetGmv))
        //销售额
        aq.id(R.id.gmv).text(MyTool.getWanText(data.gmv))
        //本月达成率
        aq.id(R.id.gmvRate).text(MyTool.getWanText(data.gmvCompletionRate) + "%")

        // Each section is a DataTitleModel with only its title filled and an empty child list.
        // addChild always targets the last section added, so each group of addChild calls must
        // directly follow the add of its own section.
        val dataList = ArrayList<DataTitleModel>()
        dataList.add(DataTitleModel("全局数据","","", ArrayList<DataTitleModel>()))
        // Amounts and rates go through MyTool.getWanText, and rates get a literal percent sign
        // appended. Store counts further down are passed through as they arrive.
        dataList[dataList.size - 1].addChild("非大通销售额", MyTool.getWanText(data.gmvFdt).toString())
        dataList[dataList.size - 1].addChild("非大通占比", MyTool.getWanText(data.gmvFdtRate) + "%")
        dataList[dataList.size - 1].addChild("大通销售额", MyTool.getWanText(data.gmvDt).toString())
        dataList[dataList.size - 1].addChild("大通占比", MyTool.getWanText(data.gmvDtRate) + "%")

        dataList.add(DataTitleModel("业务数据","","", ArrayList<DataTitleModel>()))
        dataList[dataList.size - 1].addChild("R1/R4销售额", MyTool.getWanText(data.r1r4Gmv).toString())
        dataList[dataList.size - 1].addChild("R1/R4占比", MyTool.getWanText(data.r1r4GmvRate) + "%")
        dataList[dataList.size - 1].addChild("R5销售额", MyTool.getWanText(data.r5Gmv).toString())
        dataList[dataList.size - 1].addChild("R5占比", MyTool.getWanText(data.r5GmvRate) + "%")
        dataList[dataList.size - 1].addChild("R8销售额", MyTool.getWanText(data.r8Gmv).toString())
        dataList[dataList.size - 1].addChild("R8占比", MyTool.getWanText(data.r8GmvRate) + "%")

        dataList.add(DataTitleModel("门店数据","","", ArrayList<DataTitleModel>()))
        dataList[dataList.size - 1].addChild("动销门店", data.moveSaleStoreCount)
        dataList[dataList.size - 1].addChild("新增动销门店", data.newFirstOrdersStoreCount)
        dataList[dataList.size - 1].addChild("活跃门店", data.visitShopCount)
        dataList[dataList.size - 1].addChild("有效拜访门店", data.effectiveVisitStoreCount)

        // A new adapter is built on every success callback, so an earlier list is replaced rather
        // than merged.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val mAdapter = object: CommonAdapter<DataTitleModel>(
            this,
            R.layout.item_data_has_title,
            dataList
        ){
            // Runs for each section row. Holders are reused across rows, so the grid's layout
            // manager and adapter are set again on every bind to show only this row's children.
            override fun convert(holder: BaseViewHolder, i: Int) {
                aq.id(holder.getView(R.id.titleName)).text(dataList[i].title)
                val children = dataList[i].childs
                val rv = aq.id(holder.getView(R.id.dataRecyclerView)).view as RecyclerView
                aq.id(holder.getView(R.id.foldIcon)).gone()//不需要展开收起功能
                // Four columns: the six children of 业务数据 fill one row of four and a second row of
                // two.
                rv.layoutManager = GridLayoutManager(this@DayRankingDetailNewActivity,4)
                rv.adapter = object: CommonAdapter<DataTitleModel>(
                    this@DayRankingDetailNewActivity,
                    R.layout.item_data_has_title_child_data,
                    children
                ){
                    // Indexes into the children list captured for this section, so position counts
                    // only within that section.
                    override fun convert(dataHolder: BaseViewHolder, position: Int) {
                        aq.id(dataHolder.getView(R.id.tvKey)).text(children[position].key)
                        aq.id(dataHolder.getView(R.id.tvValue)).text(children[position].value)
                    }
                }
            }
        }
        recyclerView.adapter = mAdapter
    }

    /**
     * 获取日排名列表成功页面处理
     */
    override fun GetDayDataSuccess(data: DayRankingDetailData) {
    }
}
