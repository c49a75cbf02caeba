/*
 * Shows a paged list of reward tasks with a header for the month's estimated reward, filtered by
 * time-status tab, task type and group. init wires the views and dialogs and requests the reward
 * header. List pages are requested through RunAction from the shared filter fields groupId,
 * tabStatus and instanceSource. Each change to a filter writes its field first and then calls
 * onRefresh, so the next request reads the new value. mainRole, read once from the host activity,
 * decides which header controls are visible and which text each row shows.
 */
package com.elvatro.partner.activity.rpm_home

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidquery.AQuery
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.liys.view.LineProView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.activity.task.SettlementCenterActivity
import com.elvatro.partner.activity.task.TaskDetailActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListFragment
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.base.SelectGroupResultListener
import com.elvatro.partner.model.GroupReport
import com.elvatro.partner.model.SelectData
import com.elvatro.partner.model.TabEntity
import com.elvatro.partner.model.TaskHomeRewardModel
import com.elvatro.partner.model.TaskStoreModel
import com.elvatro.partner.mvp.contract.RpmTaskView
import com.elvatro.partner.mvp.presenter.RpmTaskPresenter
import com.elvatro.partner.utils.BaseDialog
import com.elvatro.partner.utils.DateUtil
import com.elvatro.partner.utils.extend.default
import com.elvatro.partner.utils.extend.default0
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.defaultDoubleScalePercent
import com.elvatro.partner.utils.extend.visible

/**
 * 奖励任务tab
 *
 */

@CreatePresenter(presenter = [RpmTaskPresenter::class])
class RpmTaskFragment : BaseMvpListFragment<CommonAdapter<TaskStoreModel>, TaskStoreModel>(), RpmTaskView,SelectGroupResultListener {
    private lateinit var mTabLayout: CommonTabLayout
    @PresenterVariable
    lateinit var presenter: RpmTaskPresenter
    private var groupId = ""
    /**
     * Captured once when the fragment is created; the header month text and every getTaskReward
     * call reuse this value.
     */
    private var date = DateUtil.getCurrentDate3()

    // 任务时延tab 开始 - 进行中 - 结束
    private var mTabEntities = ArrayList<CustomTabEntity>()
    private val mTitles = arrayOf("未开始", "进行中", "已结束")
    /**
     * Status code sent to getTaskList; the default 20 matches tab index 1, which initBar selects.
     */
    private var tabStatus = 20
    var instanceSource = ""
    /**
     * Codes match the instanceSource values tested in initAdapter, where "1" is labelled 主推 and
     * anything else 日常; the empty code is the 全部 entry.
     */
    private val instanceTypeList: ArrayList<SelectData> by lazy {
        val list = arrayListOf<SelectData>()
        list.add(SelectData("", "全部"))
        list.add(SelectData("2", "日常"))
        list.add(SelectData("1", "主推"))
        list
    }
    private var mainRole = ""

    override fun getLayoutId(): Int = (R.layout.fragment_rpm_task)

    override fun init() {
        // Registers this fragment as the SelectGroupResultListener, so the group picker opened
        // from tvGroupSelect reports back through getCurrentGroup.
        initGroupSelectDialog(this)
        mTabLayout = aq.id(R.id.mTabLayout).view as CommonTabLayout
        item_layout = R.layout.item_rpm_task
        initListView(LinearLayoutManager(requireContext()))
        // When the host is not ManageHomeActivity the role stays "", which sends every row to the
        // else branch of initAdapter and hides the report and group controls.
        mainRole = if (requireActivity() is ManageHomeActivity){
            (requireActivity() as ManageHomeActivity).mainRole
        }else ""
        // The amount layout is hidden only when default_("rps") yields "rps"; the report button
        // and group selector appear only for role "rpm".
        aq.id(R.id.amountLayout).view.visible(mainRole.default_("rps")!="rps")
        aq.id(R.id.sendReport).view.visible(mainRole=="rpm")
        aq.id(R.id.tvGroupSelect).view.visible(mainRole=="rpm")
        initBar()
        // Only the reward header is requested here; the list is loaded through onRefresh.
        presenter.getTaskReward(date,groupId)
        aq.id(R.id.tvMonthName).text("${DateUtil.changeDateTextYM(date)}预估奖励收入")
        // The settlement screen receives the current groupId, which is "" until a group has been
        // picked.
        aq.id(R.id.tvMonthName).clicked {
            // 跳转结算中心
            startActivity(
                Intent(requireContext(), SettlementCenterActivity::class.java).putExtra("groupId", groupId)
            )
        }
        aq.id(R.id.tvTaskType).clicked {
            BaseDialog.showSelectType(it, instanceTypeList) { selectData ->
                aq.id(R.id.tvTaskType).text(selectData.name)
                // The filter is written before onRefresh so that RunAction sends the new type
                // code.
                instanceSource = selectData.code

                onRefresh()
            }
        }
        aq.id(R.id.tvGroupSelect).clicked {
            showGroupDialog(true)
        }
        aq.id(R.id.sendReport).clicked{
            // A new dialog view and AQuery are built on every click, so nothing typed carries over
            // between openings.
            val formDialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_single_editext, null)
            val mDialog = AlertDialog.Builder(requireContext())
                .setView(formDialogView)
                .create()
            // The transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            mDialog.window?.setBackgroundDrawableResource(R.color.transparent)
            val mDialogAq = AQuery(formDialogView)

            mDialogAq.id(R.id.cancel).clicked {
                mDialog.dismiss()
            }
            mDialogAq.id(R.id.confirm).clicked{
                // Blank input shows an error and keeps the dialog open; non-blank text is passed
                // to the presenter untrimmed.
                if (mDialogAq.id(R.id.editText).getText().toString().isNotBlank()){
                    presenter.sendToEmail(mDialogAq.id(R.id.editText).getText().toString())
                    mDialog.dismiss()
                }else{
                    showError("请输入邮箱")
                }
            }
            mDialog.show()

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on each resume, for example after returning from TaskDetailActivity, so
        // status changes made there appear.
        onRefresh()
    }

    /**
     * 初始化 - 入口展示开始 - 进行中 - 结束的tab
     */
    private fun initBar() {
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        mTabLayout.setTabData(mTabEntities)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Maps tab index to status code: position 2 gives 30, and any unexpected index
                // falls back to 10.
                tabStatus =  when (position) {
                    0 -> 10
                    1 -> 20
                    2 -> 30
                    else ->10
                }
                onRefresh()
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Selects 進行中 to match the initial tabStatus of 20.
        mTabLayout.currentTab = 1
    }

    override fun RunAction(pageNum: Int) {
        // Reads tabStatus, groupId and instanceSource at call time, so each filter change must be
        // stored before a refresh.
        presenter.getTaskList(tabStatus, groupId, instanceSource, page)
    }

    // 任务条目
    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        // Holders are recycled, so each branch below sets both the visible and the gone state of
        // the views it touches.
        val data = list[position]
        aq.id(holder.getView(R.id.ivTaskImage)).gimage(data.avatar, R.mipmap.image_bg)
        aq.id(holder.getView(R.id.tvTaskName)).text(data.name)
        if (data.instanceSource == "1") {
            aq.id(holder.getView(R.id.taskSource)).text("主推").background(R.drawable.shape_orange_2)
        } else {
            aq.id(holder.getView(R.id.taskSource)).text("日常").background(R.drawable.shape_blue_2)
        }
        when(mainRole){
            "rpm","rpb","rp"->{
                aq.id(holder.getView(R.id.tvTaskSecond)).text("任务已获奖励:¥${data.rewardAmount}")
                // Roles rpm, rpb and rp see the earned amount; the progress line shows only when
                // computeCycle is "1".
                aq.id(holder.getView(R.id.tvTaskProgress)).text("进度:${data.completedProcess.defaultDoubleScalePercent(2)}%").view.visible(data.computeCycle == "1")
            }
            else->{
                // 区分日常以及主推
                if (data.instanceSource.default0() == "2") {
                    // Daily tasks with computeCycle "1" show percent progress, and other daily
                    // tasks show qualifying days.
                    if (data.computeCycle.default0() == "1") {
                        aq.id(holder.getView(R.id.tvTaskSecond)).text("完成进度:${data.completedProcess.defaultDoubleScalePercent(2)}%")
                    } else {
                        aq.id(holder.getView(R.id.tvTaskSecond)).text("达标天数:${data.completedDays}")
                    }
                } else {
                    // 主推任务
                    aq.id(holder.getView(R.id.tvTaskSecond)).text("任务达标门店:${data.completedStores}")
                }
                // 不显示完成进度
                aq.id(holder.getView(R.id.tvTaskProgress)).gone()
            }
        }


        // 根据三个状态 - 时间展示有所不同
        // 天数
        aq.id(holder.getView(R.id.tvDay)).text(data.days.default0())
        // 小时
        aq.id(holder.getView(R.id.tvHour)).text(data.hours.default0())
        // 金额进度
        if (data.taskStockType == "1") {
            // The label truncates and the bar does not: 45.67 shows as 已瓜分45% while the bar
            // receives 45.67.
            val trafficPercent = data.usedTaskStock.defaultDoubleScalePercent(2).toDouble()
            // 文字
            aq.id(holder.getView(R.id.moneyPercentText)).text("已瓜分${trafficPercent.toInt()}%")
            // 进度
            val view = aq.id(holder.getView(R.id.moneyPercent)).visible().view as LineProView
            view.setProgress(trafficPercent)
        } else {
            // 不限量
            aq.id(holder.getView(R.id.moneyPercentText)).text("奖励无上限")
            aq.id(holder.getView(R.id.moneyPercent)).gone()
        }

        // 无，已抢完，奖励紧张
        val taskStockStatus = data.taskStockStatus
        // "1" shows a red 奖励紧张 tip, "2" shows a grey 已抢完 tip plus the sold-out image, and any
        // other value hides both.
        when (taskStockStatus) {
            "1" -> {// 奖励紧张
                aq.id(holder.getView(R.id.tvTip)).visible().text("奖励紧张").textColorId(R.color.red_500)
                aq.id(holder.getView(R.id.isMopUpImg)).gone()
            }
            "2" -> {// 已抢完
                aq.id(holder.getView(R.id.tvTip)).visible().text("已抢完").textColorId(R.color.grey_600)
                aq.id(holder.getView(R.id.isMopUpImg)).visible()
            }
            else -> {// 无
                aq.id(holder.getView(R.id.tvTip)).gone()
                aq.id(holder.getView(R.id.isMopUpImg)).gone()
            }
        }
        // 事件
        holder.itemView.setOnClickListener {
            // Sends the fragment's current groupId along with the row's own task id and source.
            startActivity(Intent(requireContext(), TaskDetailActivity::class.java)
                .putExtra("taskId", data.taskId)
                .putExtra("groupId", groupId)
                .putExtra("instanceSource", data.instanceSource)
            )
        }
        // Ended tasks (status "30") get grey day and hour badges; all others get orange ones.
        aq.id(holder.getView(R.id.tvDay)).background(if (data.taskStatus == "30") R.drawable.shape_grey_500_5 else R.drawable.shape_orange_5)
        aq.id(holder.getView(R.id.tvHour)).background(if (data.taskStatus == "30") R.drawable.shape_grey_500_5 else R.drawable.shape_orange_5)
        // 底部时间
        when (data.taskStatus) {
            "10" -> {
                aq.id(holder.getView(R.id.tvTaskTime)).text("距任务开始")
                aq.id(holder.getView(R.id.tvTime)).text("任务开始时间:${data.taskStartTime.default()}")
            }
            "20" -> {
                aq.id(holder.getView(R.id.tvTaskTime)).text("距任务结束")
                // For running tasks a non-empty depletion time is shown in place of the end time.
                if (data.stockDepletionTime.default().isNotEmpty()){
                    aq.id(holder.getView(R.id.tvTime)).text("奖励耗尽时间:${data.stockDepletionTime.default()}")
                }else {
                    aq.id(holder.getView(R.id.tvTime)).text("任务结束时间:${data.taskEndTime.default()}")
                }
            }
            "30" -> {
                aq.id(holder.getView(R.id.tvTaskTime)).text("任务已结束")
                aq.id(holder.getView(R.id.tvTime)).text("任务结束时间:${data.taskEndTime.default()}")
            }
        }
    }

    /**
     * Row clicks are handled by the itemView listener set in initAdapter, so this callback does
     * nothing.
     */
    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getCurrentGroup(data: GroupReport) {
        // Names longer than five characters are cut: "ABCDEFG" shows as "ABCDE...".
        if (data.groupName.length>5){
            aq.id(R.id.tvGroupSelect).text(data.groupName.substring(0,5)+"...")
        }else{
            aq.id(R.id.tvGroupSelect).text(data.groupName)
        }
        groupId = data.groupId
        // A group change reloads both the reward header and the list; the date stays the value
        // captured at creation.
        presenter.getTaskReward(date,groupId)
        onRefresh()
    }

    override fun getTaskRewardSuccess(data: TaskHomeRewardModel) {
        // Shows the amount as returned, after a ¥ prefix, with no formatting.
        aq.id(R.id.taskReward).text("¥${data.rewardAmount}")
    }

}
