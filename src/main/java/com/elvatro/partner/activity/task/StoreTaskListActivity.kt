/*
 * Shows a paged list of one store's tasks and opens a task's detail screen when a row is tapped.
 * init reads the store user id from the launching intent and the role from MyTool storage. It
 * stops with an error if the id is missing, and otherwise sets the row layout, builds the list and
 * calls onRefresh. RunAction asks the presenter for tasks of that store. initAdapter binds each
 * TaskStoreModel row, choosing labels, colors and which views show from the role and the task's
 * source, stock and status codes.
 */
package com.elvatro.partner.activity.task

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidquery.AQuery
import com.liys.view.LineProView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.TaskStoreModel
import com.elvatro.partner.mvp.contract.StoreTaskListView
import com.elvatro.partner.mvp.presenter.StoreTaskListPresenter
import com.elvatro.partner.utils.MyTool
import com.elvatro.partner.utils.extend.default
import com.elvatro.partner.utils.extend.default0
import com.elvatro.partner.utils.extend.defaultDoubleScalePercent

/**
 * 门店任务
 */
@CreatePresenter(presenter=[StoreTaskListPresenter::class])
class StoreTaskListActivity :BaseMvpListActivity<CommonAdapter<TaskStoreModel>,TaskStoreModel>(), StoreTaskListView{


    @PresenterVariable
    lateinit var presenter:StoreTaskListPresenter
    /**
     * Stays empty until init reads it, and is sent to the detail screen on every row tap.
     */
    private var storeUserId = ""
    /**
     * Read once in init, this role code decides the second text line and which time layout each
     * row shows.
     */
    private var mainRole = ""
    override fun getContentView(): Int {
        return R.layout.activity_store_task_list
    }

    override fun init() {
        initMenu("进行中的任务","")
        // A missing extra becomes an empty string, which the next check treats as failure.
        storeUserId = intent.getStringExtra("storeUserId") ?: ""
        // A missing stored value gives an empty role, which falls into the else branches in
        // initAdapter.
        mainRole = MyTool.read(this@StoreTaskListActivity,"MainRole") as String? ?: ""
        // Returning here skips list setup, so no task request is made.
        if(storeUserId.isEmpty()){
            showError("获取任务失败，请重试！")
            return
        }
        item_layout = R.layout.item_store_task_list
        initListView(LinearLayoutManager(this))
        onRefresh()
    }

    override fun RunAction(pageNum: Int) {
        // Every request is scoped to the store id read in init.
        this.presenter.getTaskList(storeUserId,page)
    }

    override fun initAdapter(holder: BaseViewHolder,position:Int) {
        // Takes the row's model by position from the inherited list.
        val it = list[position]
        aq.id(holder.getView(R.id.ivTaskImage)).gimage(it.avatar,R.mipmap.image_bg)
        aq.id(holder.getView(R.id.tvTaskName)).text(it.name)
        // Days and hours are written to both sets of boxes, so whichever of timeLayout or
        // timeLayout1 is shown below is already filled.
        aq.id(holder.getView(R.id.tvDay)).text( it.days.default0())
        aq.id(holder.getView(R.id.tvHour)).text(it.hours.default0())
        aq.id(holder.getView(R.id.tvDay1)).text(it.days.default0())
        aq.id(holder.getView(R.id.tvHour1)).text(it.hours.default0())
        // Source "1" gets the orange label, and any other value, null included, gets the blue one.
        if(it.instanceSource == "1"){
            aq.id(holder.getView(R.id.taskSource)).text("主推").background(R.drawable.shape_orange_2)
        }else{
            aq.id(holder.getView(R.id.taskSource)).text("日常").background(R.drawable.shape_blue_2)
        }
        // Roles rpb, rpm and rp see the reward earned, while all other roles see progress that
        // depends on source and cycle.
        when(mainRole){
            "rpb", "rpm", "rp" -> {
                aq.id(holder.getView(R.id.tvTaskSecond)).text( "任务已获奖励:¥${it.rewardAmount}")
            }
            else -> {
                // For source "2", cycle "1" shows completedProcess as a percent with two decimals,
                // and other cycles show completed days. Any other source hides the line even
                // though its text is still set.
                if (it.instanceSource.default0() == "2"){
                    //替换日常任务内的门店标签显示
                    if(it.computeCycle.default0() == "1" ){
                        aq.id(holder.getView(R.id.tvTaskSecond)).visible().text( "完成进度:${it.completedProcess.defaultDoubleScalePercent(2)}%")
                    }else{
                        aq.id(holder.getView(R.id.tvTaskSecond)).visible().text( "达标天数:${it.completedDays}")
                    }
                }else {
                    aq.id(holder.getView(R.id.tvTaskSecond)).gone().text( "任务达标门店:${it.completedStores}")
                }
            }
        }
        // For stock type "1", the used share is formatted to two places and parsed back. The label
        // truncates it with toInt, so 37.85 shows as 37% while the bar gets 37.85.
        if (it.taskStockType == "1"){
            val persent = it.usedTaskStock.defaultDoubleScalePercent(2).toDouble()
            aq.id(holder.getView(R.id.moneyPercentText)).text("已瓜分${persent.toInt()}%")
            val process = aq.id(holder.getView(R.id.moneyPercent)).visible().view as LineProView
            process.setProgress(persent)
        }else{
            aq.id(holder.getView(R.id.moneyPercentText)).text("奖励无上限")
            aq.id(holder.getView(R.id.moneyPercent)).gone()
        }
        // Status "1" shows a red tip, and status "2" shows a grey tip plus the image. Anything
        // else hides both.
        when(it.taskStockStatus){
            "1" -> {
                aq.id(holder.getView(R.id.tvTip)).visible().text("奖励紧张").textColorId(R.color.red_500)
                aq.id(holder.getView(R.id.isMopUpImg)).gone()
            }
            "2" -> {
                aq.id(holder.getView(R.id.tvTip)).visible().text("已抢完").textColorId(R.color.grey_600)
                aq.id(holder.getView(R.id.isMopUpImg)).visible()
            }
            else -> {
                aq.id(holder.getView(R.id.tvTip)).gone()
                aq.id(holder.getView(R.id.isMopUpImg)).gone()
            }
        }
        // Status "30" greys out all four countdown boxes, and every other status keeps them
        // orange.
        aq.id(holder.getView(R.id.tvDay)).background(if(it.taskStatus == "30")R.drawable.shape_grey_500_5 else R.drawable.shape_orange_5)
        aq.id(holder.getView(R.id.tvHour)).background(if(it.taskStatus == "30")R.drawable.shape_grey_500_5 else R.drawable.shape_orange_5)
        aq.id(holder.getView(R.id.tvDay1)).background(if(it.taskStatus == "30")R.drawable.shape_grey_500_5 else R.drawable.shape_orange_5)
        aq.id(holder.getView(R.id.tvHour1)).background(if(it.taskStatus == "30")R.drawable.shape_grey_500_5 else R.drawable.shape_orange_5)
        // Only codes 10, 20 and 30 set the caption and time texts.
        when(it.taskStatus){
            "10" -> {
                aq.id(holder.getView(R.id.tvTaskTime)).text("距任务开始")
                aq.id(holder.getView(R.id.tvTime)).text("任务开始时间:${it.taskStartTime.default()}")
            }
            "20" -> {
                aq.id(holder.getView(R.id.tvTaskTime)).text("距任务结束")
                // While running, a non-empty depletion time is shown instead of the end time.
                if(it.stockDepletionTime.default().isNotEmpty()){
                    aq.id(holder.getView(R.id.tvTime)).text("奖励耗尽时间:${it.stockDepletionTime.default()}")
                }else{
                    aq.id(holder.getView(R.id.tvTime)).text("任务结束时间:${it.taskEndTime.default()}")
                }
            }
            "30" -> {
                aq.id(holder.getView(R.id.tvTaskTime)).text("任务已结束")
                aq.id(holder.getView(R.id.tvTime)).text("任务结束时间:${it.taskEndTime.default()}")
            }
        }
        // Role rps sees timeLayout1 without the countdown caption, and every other role sees
        // timeLayout with it.
        if(mainRole == "rps"){
            aq.id(holder.getView(R.id.timeLayout)).gone()
            aq.id(holder.getView(R.id.tvTaskTime)).gone()
            aq.id(holder.getView(R.id.timeLayout1)).visible()
        }else{
            aq.id(holder.getView(R.id.timeLayout)).visible()
            aq.id(holder.getView(R.id.tvTaskTime)).visible()
            aq.id(holder.getView(R.id.timeLayout1)).gone()
        }
        // The listener captures this row's model and ignores the view argument, then passes
        // taskId, storeUserId and instanceSource to TaskDetailActivity.
        holder.itemView.setOnClickListener { _ ->
            startActivity(
                Intent(
                    this@StoreTaskListActivity,
                    TaskDetailActivity::class.java
                ).putExtra(
                    "taskId",
                    it.taskId
                ).putExtra(
                    "storeUserId",
                    storeUserId
                ).putExtra(
                    "instanceSource",
                    it.instanceSource
                )
            )
        }
    }

    /**
     * Left empty, because row taps are handled by the listener set in initAdapter.
     */
    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

    }
}
