/*
 * Shows one group's task settlements for a month as a list, together with that month's total
 * reward, both loaded through SettlementCenterPresenter. The month starts as the current date and
 * can be changed by picking another in SettlementCenterSelectDateActivity. The picker's result
 * replaces yearMonth, updates the month label and calls onRefresh. Each RunAction call sends both
 * the list request and the reward request for the same month and group. The reward that comes back
 * is kept in amount and passed to the picker. Tapping a row opens SettlementCenterDetailActivity
 * for that task.
 */
package com.elvatro.partner.activity.task

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.TaskHomeRewardModel
import com.elvatro.partner.model.TaskMessageVo
import com.elvatro.partner.mvp.contract.SettlementCenterView
import com.elvatro.partner.mvp.presenter.SettlementCenterPresenter
import com.elvatro.partner.utils.DateUtil
import com.elvatro.partner.utils.extend.isNotNullOrEmpty

@CreatePresenter(presenter = [SettlementCenterPresenter::class])
class SettlementCenterActivity : BaseMvpListActivity<CommonAdapter<TaskMessageVo>,TaskMessageVo>(),SettlementCenterView {

    @PresenterVariable
    private lateinit var presenter : SettlementCenterPresenter
    /**
     * Empty when the launching intent has no groupId extra. It is sent as is to both presenter
     * requests and to every screen opened from here.
     */
    private var groupId=""
    /**
     * The month whose settlements are shown, in the format DateUtil.getCurrentDate3 produces. Only
     * a non-empty result from the date picker replaces it.
     */
    private var yearMonth= DateUtil.getCurrentDate3()
    /**
     * The latest total reward text from getTaskRewardSuccess. It stays "0" until that arrives, and
     * it is the value the date picker receives.
     */
    private var amount="0"
    override fun getContentView(): Int {
        return R.layout.activity_settlement_center
    }

    override fun init() {
        initMenu("结算中心","")
        groupId= intent.getStringExtra("groupId")?:""
        aq.id(R.id.tvMonthName).text(DateUtil.changeDateTextYM(yearMonth))
        aq.id(R.id.tvMonthName).clicked{

            // Hands the current group, total and month to the picker. Its answer comes back
            // through onActivityResult under REQUEST_CODE.
            this.startActivityForResult(Intent(this, SettlementCenterSelectDateActivity::class.java).putExtra("groupId",groupId).putExtra("amount",amount).putExtra("yearMonth",yearMonth), REQUEST_CODE)
            ClickTracker.trackViewOnClick(it)
        }
        aq.id(R.id.deleteTip).clicked{
            // Hides the tip for this activity instance only; nothing records that it was
            // dismissed.
            aq.id(R.id.tipLayout).gone()
            ClickTracker.trackViewOnClick(it)
        }
        // The row layout that initAdapter fills in, assigned before the list is initialised.
        item_layout=R.layout.item_task_money
        initListView(LinearLayoutManager(this))
        RunAction(page)
    }

    /**
     * pageNum is ignored. Both requests depend only on yearMonth and groupId, so every reload
     * fetches the whole month again.
     */
    override fun RunAction(pageNum: Int) {
         presenter.getTaskSettlementList(yearMonth,groupId)
         presenter.getTaskReward(yearMonth,groupId)
    }

    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        val data=list[position]
        aq.id(holder.getView(R.id.taskName)).text(data.taskName)
        // A null or empty amount sets empty text, so a reused row view does not keep the previous
        // row's amount.
        if(data.rewardAmount.isNotNullOrEmpty()){
            aq.id(holder.getView(R.id.rewardAmount)).text("¥"+data.rewardAmount)
        }else{
            aq.id(holder.getView(R.id.rewardAmount)).text("")
        }
        if (data.taskSource.isNotNullOrEmpty()){
            aq.id(holder.getView(R.id.taskSource)).visible()
            // taskSource "1" is labelled 主推 on an orange background. Any other non-empty value,
            // such as "2", is labelled 日常 on a blue background.
            if(data.taskSource=="1"){
                aq.id(holder.getView(R.id.taskSource)).text("主推").background(R.drawable.shape_orange_2)
            }else{
                aq.id(holder.getView(R.id.taskSource)).text("日常").background(R.drawable.shape_blue_2)
            }
        }else{
            aq.id(holder.getView(R.id.taskSource)).gone()
        }
        // The listener captures this row's data, and each rebind replaces it with the task now at
        // that position.
        holder.itemView.setOnClickListener{
              startActivity(Intent(this,SettlementCenterDetailActivity::class.java).putExtra("groupId",groupId).putExtra("taskId",data.taskId)
                  .putExtra("amount",data.rewardAmount).putExtra("computeCycle",data.computeCycle).putExtra("taskSource",data.taskSource))
              ClickTracker.trackViewOnClick(it)
        }

    }

    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getTaskRewardSuccess(data: TaskHomeRewardModel) {
        // Kept so that the next date-picker launch carries the current total.
        amount=data.rewardAmount
        aq.id(R.id.taskReward).text(amount)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the month picker's result is handled here. A cancel, missing data or an empty
        // yearMonth leaves the current month and list unchanged.
        if (requestCode == REQUEST_CODE) {
            if(resultCode== Activity.RESULT_OK&&data!=null){
                val returnedData = data.getStringExtra("yearMonth")
                if(returnedData!=null&&returnedData.isNotEmpty()){
                    yearMonth=returnedData
                    aq.id(R.id.tvMonthName).text(DateUtil.changeDateTextYM(yearMonth))
                    // Runs after yearMonth has been updated, so the reload uses the new month.
                    onRefresh()
                }

            }

        }
    }
    companion object {
        /**
         * The request code that ties the picker's result to the handler in onActivityResult.
         */
        const val REQUEST_CODE=1025
    }

}
