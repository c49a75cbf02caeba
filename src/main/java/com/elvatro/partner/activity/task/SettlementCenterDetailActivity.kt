/*
 * Shows the settlement details of one task, which the Intent extras pick, as a header over a
 * RecyclerView list run by the base list activity. Task source "1" loads page by page through
 * getTaskDetail. Any other source requests the whole daily list at once through
 * getDailyTaskDetail, and later pages only report no more data. getTaskDetailSuccess fills the
 * header and chooses the rows by taskSource and computeCycle. For a daily task whose computeCycle
 * is not "1", each row is a day that folds open into a nested store list, and open rows are
 * remembered by position in expandedRows.
 */
package com.elvatro.partner.activity.task

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.TaskSettlementDetailVo
import com.elvatro.partner.mvp.contract.SettlementCenterDetailView
import com.elvatro.partner.mvp.presenter.SettlementCenterDetailPresenter
import com.elvatro.partner.utils.BaseDialog
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.widgets.OnPopupActionCallback

@CreatePresenter(presenter = [SettlementCenterDetailPresenter::class])
class SettlementCenterDetailActivity :
        BaseMvpListActivity<CommonAdapter<TaskSettlementDetailVo.ReachStoreInfo>, TaskSettlementDetailVo.ReachStoreInfo>(),
        SettlementCenterDetailView {


    @PresenterVariable
    private lateinit var presenter: SettlementCenterDetailPresenter

    private var groupId: String = "" //组
    private var taskId: String = ""
    private var amount: String = ""
    private var computeCycle: String = ""
    private var taskSource: String = ""
    /**
     * Adapter positions of the daily rows that are unfolded. initAdapter reads it so that a
     * rebound row shows its own state, and a page-0 reload empties it.
     */
    private val expandedRows = mutableSetOf<Int>()

    override fun getContentView(): Int {
        return R.layout.activity_settlement_center_detail
    }

    override fun init() {
        initMenu("任务明细","")
        groupId = intent.getStringExtra("groupId") ?: ""
        taskId = intent.getStringExtra("taskId") ?: ""
        // A missing amount falls back to "--", so the header then reads "¥--".
        amount = intent.getStringExtra("amount") ?: "--"
        computeCycle = intent.getStringExtra("computeCycle") ?: ""
        taskSource = intent.getStringExtra("taskSource") ?: ""
        // Without a task id no request is made, and init returns before initListView sets up the
        // list.
        if (taskId.isEmpty()) {
            showError("任务详情获取失败，任务id为空")
            return
        }
        aq.id(R.id.rewardAmount).text("¥$amount")
        if (taskSource == "1") {//主推任务
            aq.id(R.id.taskSource).text("主推").background(R.drawable.shape_orange_2)
            // Main tasks go through RunAction, so the first page uses the same paged call as later
            // pages.
            RunAction(page)
            item_layout = R.layout.item_setttlement_detail_store_reward
        }else{//日常任务
            aq.id(R.id.taskSource).text("日常").background(R.drawable.shape_blue_2)
            // Daily tasks request the full list directly. computeCycle "1" rows reuse the plain
            // store layout, and any other value gets the foldable by-days layout.
            presenter.getDailyTaskDetail(taskId, groupId, computeCycle)
            item_layout = if (computeCycle == "1") {
                R.layout.item_setttlement_detail_store_reward
            }else{
                R.layout.item_setttlement_detail_store_by_days
            }
        }
        initListView(LinearLayoutManager(this))
    }

    override fun RunAction(page: Int) {
        if (taskSource == "1") {
            presenter.getTaskDetail(taskId, groupId, this.page)
        } else if (page == 0) {
            // The daily list has no pages: a refresh loads it again, with every row folded.
            expandedRows.clear()
            presenter.getDailyTaskDetail(taskId, groupId, computeCycle)
        } else {
            // A daily task has only one load, so any page after 0 just tells the list there is
            // nothing more.
            listNoMore()
        }
    }

    /**
     * Binds one row in one of three forms: a main-task store with its reward, a daily store marked
     * as completed (computeCycle "1"), or a daily day row with its reward and a foldable list of
     * stores.
     */
    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        val data = list[position]
        if (taskSource == "1") {//主推任务
            aq.id(holder.getView(R.id.storeName)).text(data.storeName)
            aq.id(holder.getView(R.id.reward)).text("¥${data.rewardValue.default_("--")}").textColorId(R.color.ruiguorange2)
            aq.id(holder.getView(R.id.rewardText)).visible()
        } else {
            if (computeCycle == "1"){
                aq.id(holder.getView(R.id.storeName)).text(data.name)
                aq.id(holder.getView(R.id.reward)).text("已完成任务要求").textColorId(R.color.ruigutext3)
                aq.id(holder.getView(R.id.rewardText)).gone()
            }else{
                val rv = holder.itemView.findViewById<RecyclerView>(R.id.rvDetail)
                aq.id(holder.getView(R.id.storeName)).text(data.computeTime)
                aq.id(holder.getView(R.id.reward)).text(" ¥${data.rewardValue.default_("--")}")
                    .textColorId(R.color.ruiguorange2)
                aq.id(holder.getView(R.id.rewardText)).visible()
                val tvExpand = aq.id(holder.getView(R.id.expandText)).getTextView()
                // Fold state comes from expandedRows, not from the view, because a reused holder
                // may still show another row's state.
                val expanded = expandedRows.contains(position)
                rv.visibility = if (expanded) View.VISIBLE else View.GONE
                aq.id(holder.getView(R.id.expandImage)).getView().rotation = if (expanded) 180f else 0f
                tvExpand.text = if (expanded) "收起" else "展开"
                aq.id(holder.getView(R.id.expandLayout)).clicked {
                    // The toggle decides by the label text, which the lines above have just set
                    // from expandedRows, so the two stay in step. Unfolding also asks the
                    // presenter for that day's stores and passes the row position along with
                    // computeTime.
                    if (tvExpand.text.toString() == "展开") {
                        aq.id(holder.getView(R.id.rvDetail)).visible()
                        aq.id(holder.getView(R.id.expandImage)).getView().rotation = 180f
                        tvExpand.text = "收起"
                        expandedRows.add(position)
                        presenter.getDailyTaskDetailByDays(taskId, groupId,data.computeTime,position)
                    }else{
                        aq.id(holder.getView(R.id.rvDetail)).gone()
                        aq.id(holder.getView(R.id.expandImage)).getView().rotation = 0f
                        tvExpand.text = "展开"
                        expandedRows.remove(position)
                    }
                }
                // The nested list is built only when rewardValueByDays has items. Otherwise the
                // adapter is removed, so a reused view shows no rows left from another day.
                if (data.rewardValueByDays.isNotNullOrEmpty()){
                    rv.layoutManager = LinearLayoutManager(this)
                    rv.adapter = object : CommonAdapter<TaskSettlementDetailVo.TaskSettlementDetailByDays>(
                        this, R.layout.item_setttlement_detail_store_reward, data.rewardValueByDays) {
                        override fun convert(holder: BaseViewHolder, pos: Int) {
                            // Nested holders are marked not recyclable, so RecyclerView does not
                            // put them back in its pool.
                            holder.isRecyclable = false
                            val item = data.rewardValueByDays[pos]
                            aq.id(holder.getView(R.id.storeName)).text(item.name)
                            aq.id(holder.getView(R.id.reward)).text("已完成任务要求").textColorId(R.color.ruigutext3)
                            aq.id(holder.getView(R.id.rewardText)).gone()
                        }
                    }
                } else {
                    rv.adapter = null
                }
            }
        }
    }

    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Null data only ends the list with listNoMore. Otherwise the header, the rule button and the
     * rows are filled from it.
     */
    override fun getTaskDetailSuccess(data: TaskSettlementDetailVo?) {
        data?.run {
            aq.id(R.id.ivTaskImage).gimage(taskCover, R.mipmap.image_bg)
            aq.id(R.id.instanceName).text(instanceName)
            aq.id(R.id.button1)
                .visible()
                .text("规则")
                .textColorId(R.color.grey_700)
                .clicked {
                    // The rule dialog gets the whole response. Its open, close and trailing
                    // callbacks do nothing here.
                    BaseDialog.showSettlementCenterDetailRule(this@SettlementCenterDetailActivity, data,null,null,object :
                        OnPopupActionCallback {
                        override fun onOpen() {

                        }

                        override fun onClose() {

                        }
                    }){

                    }
                }
            if (taskSource == "1") {//主推任务
                aq.id(R.id.instanceEnd).text("任务结束时间：$instanceEndTime")
                // Main tasks take their rows from the page content, and an empty or missing page
                // ends paging.
                val list = reachStoreInfoPage?.content
                if (list.isNullOrEmpty()){
                    listNoMore()
                }else{
                    listSuccess(reachStoreInfoPage?.content)
                }
            }else{
                aq.id(R.id.instanceEnd).text("任务结束时间：$instanceEnd")
                // computeCycle "1" lists stores by month and "2" lists days. Any other value, or
                // an empty list, shows no more rows.
                if (computeCycle == "1" && storeInfoByMonth.isNotNullOrEmpty()) {
                    listSuccess(storeInfoByMonth)
                    }else if (computeCycle == "2" && storeInfoByDay.isNotNullOrEmpty()) {
                        // Clears the rows already held before handing over this response's days. A
                        // page-0 reload also empties expandedRows, so positions and fold state
                        // start over together.
                        this@SettlementCenterDetailActivity.list.clear()
                        listSuccess(storeInfoByDay)
                    }else{
                    listNoMore()
                }
            }
        } ?: listNoMore()
    }
}
