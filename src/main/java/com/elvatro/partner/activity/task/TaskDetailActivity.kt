/*
 * Shows one task's detail screen and, on a second tab, a paged list whose rows depend on mainRole
 * and instanceSource. init reads the intent extras and the stored role, then asks the presenter
 * for the task detail. When no storeUserId is passed, it also picks a row layout and starts the
 * list. RunAction chooses which presenter query fills the list, and initAdapter binds each row
 * with the matching branch. getTaskDetailSuccess fills the header, stores the detail in data for
 * later row binding, and may start a countdown that calls presenter.updateCount when it finishes;
 * onDestroy cancels that countdown.
 */
package com.elvatro.partner.activity.task

import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.liys.view.LineProView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.activity.store.StoreDetailActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.CompletionProgressModel
import com.elvatro.partner.model.ReachResult
import com.elvatro.partner.model.TabEntity
import com.elvatro.partner.model.TaskDetailDataListModel
import com.elvatro.partner.model.TaskDetailModel
import com.elvatro.partner.mvp.contract.TaskDetailView
import com.elvatro.partner.mvp.presenter.TaskDetailPresenter
import com.elvatro.partner.utils.MyTool
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.copyToClipboard
import com.elvatro.partner.utils.extend.default
import com.elvatro.partner.utils.extend.default0
import com.elvatro.partner.utils.extend.defaultDoubleScalePercent
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.visible

@CreatePresenter(presenter = [TaskDetailPresenter::class])
class TaskDetailActivity : BaseMvpListActivity<CommonAdapter<TaskDetailDataListModel>, TaskDetailDataListModel>(),
    TaskDetailView {

    @PresenterVariable
    lateinit var presenter: TaskDetailPresenter
    /**
     * Holds the countdown started in getTaskDetailSuccess so onDestroy can cancel it and stop
     * updateCount from firing after the screen is gone.
     */
    private var timer: CountDownTimer? = null
    /**
     * An empty taskId makes init show an error and skip every presenter call.
     */
    private var taskId = ""//任务id
    /**
     * "1" and "2" change the tab label, the row layout, the list query and the header text; any
     * other value takes the default branches.
     */
    private var instanceSource = ""//任务类型
    /**
     * Non-empty hides the tab bar and shows processLayout instead of the list; it also makes
     * storeLimit show the store reward cap instead of the task cap.
     */
    private var storeUserId: String = ""//门店用户id
    /**
     * Passed unchanged to every presenter query.
     */
    private var groupId = ""
    /**
     * Replaced by getTaskDetailSuccess; initAdapter reads computeCycle from it, so rows bound
     * before the detail arrives see the initial TaskDetailModel().
     */
    private var data = TaskDetailModel()//任务详情
    /**
     * Starts at 20 to match the completeTab highlight; getStoreList switches it between 20 and 10
     * and RunAction sends it with the store and sales queries.
     */
    private var storeType = 20//20.达标，10未达标
    /**
     * Read once in init and compared against "rps" and "rpm" throughout.
     */
    private var mainRole = ""

    override fun getContentView(): Int = R.layout.activity_task_detail

    /**
     * Order matters here: the extras and mainRole must be read before any visibility check, and
     * initBar runs before the list starts so the tabs exist when rows appear.
     */
    override fun init() {
        initMenu("任务详情", "")
        taskId = intent.getStringExtra("taskId") ?: ""
        storeUserId = intent.getStringExtra("storeUserId") ?: ""
        groupId = intent.getStringExtra("groupId") ?: ""
        instanceSource = intent.getStringExtra("instanceSource") ?: ""
        // The stored value is cast to String?, so a missing entry falls back to the empty string.
        mainRole = (MyTool.read(this, "MainRole") as String?) ?: ""
        if (taskId.isNotEmpty()) {
            // The detail request goes out before the list refresh; both may be in flight at once.
            presenter.getTaskDetail(groupId, taskId, storeUserId)
            // storeLimit and taskRuleLayout show only when mainRole.default("rps") is not "rps".
            aq.id(R.id.storeLimit).view.visible(mainRole.default("rps") != "rps")
            aq.id(R.id.taskTabLayout).view.visible(storeUserId.isEmpty())
            aq.id(R.id.tabLine).view.visible(storeUserId.isEmpty())
            aq.id(R.id.processLayout).view.visible(storeUserId.isNotEmpty())
            aq.id(R.id.taskRuleLayout).view.visible(mainRole.default("rps") != "rps")
            initBar()
            // The list is set up only when no storeUserId was passed; otherwise the screen shows
            // the detail alone.
            if (storeUserId.isEmpty()) {
                // Each layout choice matches a branch of initAdapter: the salesman layout for rpm,
                // the store_2 layout for instanceSource "2" (rule and store containers), and the
                // store layout otherwise.
                if (mainRole == "rpm") {
                    aq.id(R.id.storeCount).invisible()
                    item_layout = R.layout.item_task_detail_salesman
                } else {
                    item_layout = if (instanceSource == "2") {
                        R.layout.item_task_detail_store_2
                    } else {
                        R.layout.item_task_detail_store
                    }
                }
                // Ran after item_layout is assigned, then onRefresh loads the first page with the
                // default storeType 20.
                initListView(LinearLayoutManager(this))
                onRefresh()
            }
            // The two filter tabs reload the list with storeType 20 or 10 through getStoreList.
            aq.id(R.id.completeTab).clicked {
                getStoreList(20)
            }
            aq.id(R.id.noCompleteTab).clicked {
                getStoreList(10)
            }
        } else showError("获取任务失败，请重试！")
    }

    /**
     * 获取门店列表
     */
    private fun getStoreList(type: Int) {
        // The chosen tab gets the orange text and outlined background; the other loses its
        // background, which is reset to 0.
        if (type == 20) {
            aq.id(R.id.completeTab).textColorId(R.color.ruiguorange)
                .background(R.drawable.shape_orange_line_white_solid)
            aq.id(R.id.noCompleteTab).textColorId(R.color.ruigutext2).background(0)
        } else {
            aq.id(R.id.noCompleteTab).textColorId(R.color.ruiguorange)
                .background(R.drawable.shape_orange_line_white_solid)
            aq.id(R.id.completeTab).textColorId(R.color.ruigutext2).background(0)
        }
        // storeType is set before onRefresh, so RunAction sends the new filter.
        storeType = type
        onRefresh()
    }

    /**
     * Builds a two-tab bar. The second label follows the same role and source checks as RunAction,
     * with rpm checked first.
     */
    private fun initBar() {
        val taskTab = aq.id(R.id.taskTabLayout).view as CommonTabLayout
        val mTabEntities = ArrayList<CustomTabEntity>()
        arrayOf(
            "任务详情",
            when {
                mainRole == "rpm" -> {
                    "任务销售"
                }
                instanceSource == "1" -> {
                    "任务门店"
                }
                else -> {
                    "进度明细"
                }
            }
        ).forEach {
            // TabEntity gets 0 for both icon arguments, so the tabs show text only.
            mTabEntities.add(TabEntity(it, 0, 0))
        }
        taskTab.setTabData(mTabEntities)
        // Tab 0 shows the description and the rule (the rule not for rps), and tab 1 shows the
        // list.
        taskTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                aq.id(R.id.taskDescriptionLayout).view.visible(position == 0)
                aq.id(R.id.taskRuleLayout).view.visible(position == 0 && mainRole.default("rps") != "rps")
                aq.id(R.id.recyclerview).view.visible(position == 1)
                // storeCountLayout appears on tab 1 only for rpm or instanceSource "1", the cases
                // that show a store or sales count.
                aq.id(R.id.storeCountLayout).view.visible(position == 1 && (mainRole == "rpm" || instanceSource == "1"))
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * 获取数据源
     */
    override fun RunAction(pageNum: Int) {
        // rpm gets the sales list and ignores instanceSource; for other roles, source "2" loads
        // the progress list with no page or storeType, and anything else loads the store list. The
        // page field, not the pageNum argument, is passed on.
        if (mainRole == "rpm") {
            presenter.getSaleList(taskId, storeType, groupId, page)
        } else {
            if (instanceSource == "2") {
                presenter.getProgressList(taskId, groupId)
            } else {
                presenter.getStoreList(taskId, storeType, groupId, page)
            }
        }
    }

    /**
     * 列表适配器
     */
    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        // Three binding branches: non-rpm with source "2" builds rule and store sub-views, non-rpm
        // otherwise binds a store row, and rpm binds a sales row.
        val item = list[position]
        if (mainRole != "rpm") {
            if (instanceSource == "2") {
                // Expand state is local to each bind, so a recycled row always starts collapsed.
                var isExpand = false
                val tvCloseStore = holder.getView<TextView>(R.id.tvCloseStore)
                val llRuleContainer = holder.getView<LinearLayout>(R.id.llRuleContainer)
                // Rows are recycled, so both containers are cleared before inflating to stop
                // sub-views piling up from an earlier bind.
                llRuleContainer.removeAllViews()
                item.ruleNodeData?.forEach { ruleModel ->
                    LayoutInflater.from(this).inflate(R.layout.item_task_detail_rule_type, null).apply {
                        aq.id(findViewById<View>(R.id.tvRule)).text(ruleModel.instanceRuleText)
                        // One percent value drives both the label and the LineProView bar, so they
                        // always agree.
                        val percent = ruleModel.instanceRuleProcess.defaultDoubleScalePercent(2).toDouble()
                        // computeCycle "1" labels the value "进度:", and any other value labels it
                        // "已完成:".
                        aq.id(findViewById<View>(R.id.tvProgress)).text("${if (data.computeCycle == "1") "进度:" else "已完成:"}${percent}%")
                        val lpProgress = findViewById<View>(R.id.lpProgress) as LineProView
                        lpProgress.setProgress(percent)
                        llRuleContainer.addView(this)
                    }
                }


                val llStoreContainer = holder.getView<LinearLayout>(R.id.llStoreContainer)
                llStoreContainer.removeAllViews()
                item.reachStoreData?.forEach { storeModel ->
                    LayoutInflater.from(this).inflate(R.layout.item_task_detail_store_type, null, false).apply {
                        aq.id(findViewById<View>(R.id.tvStoreName)).text(storeModel.storeName)
                        aq.id(findViewById<View>(R.id.ivStoreImage)).gimage(storeModel.storeImg)
                        aq.id(findViewById<View>(R.id.tvSaleName)).text("业务员:${storeModel.saleNickname}")
                        aq.id(findViewById<View>(R.id.tvCopy)).clicked {
                            copyToClipboard(storeModel.saleMobile)
                            showError("复制成功")
                        }
                        // visible "1" shows the copy button and mobile and makes the store open
                        // StoreDetailActivity with storeId under "SalerData"; any other value
                        // shows "未管辖" in orange and adds no click.
                        if (storeModel.visible.default0() == "1") {
                            aq.id(findViewById<View>(R.id.tvCopy)).visible()
                            aq.id(findViewById<View>(R.id.tvStoreName)).textColorId(R.color.ruigutext2)
                            aq.id(findViewById<View>(R.id.tvSaleMobile)).text(storeModel.saleMobile)
                                .textColorId(R.color.ruigutext3)
                            findViewById<ConstraintLayout>(R.id.clStore).setOnClickListener {
                                startActivity(
                                    Intent(
                                        this@TaskDetailActivity,
                                        StoreDetailActivity::class.java
                                    ).putExtra(
                                        "SalerData", storeModel.storeId
                                    )
                                )
                            }
                        } else {
                            aq.id(findViewById<View>(R.id.tvCopy)).gone()
                            aq.id(findViewById<View>(R.id.tvStoreName)).textColorId(R.color.ruigutext3)
                            aq.id(findViewById<View>(R.id.tvSaleMobile)).text("未管辖")
                                .textColorId(R.color.ruiguorange)
                        }
                        llStoreContainer.addView(this)
                    }
                }

                // The store container is hidden in both branches; only llDate depends on
                // computeTime being present.
                if (item.computeTime.isNotNullOrEmpty()){
                    aq.id(holder.getView<View>(R.id.llDate)).visible()
                    aq.id(holder.getView<View>(R.id.llStoreContainer)).gone()
                    aq.id(holder.getView<View>(R.id.tvDate)).text(item.computeTime)
                }else{
                    aq.id(holder.getView<View>(R.id.llDate)).gone()
                    aq.id(holder.getView<View>(R.id.llStoreContainer)).gone()
                }
                // Starts collapsed so it matches the local isExpand = false.
                tvCloseStore.visible(false)
                // tvLookStore flips isExpand and shows or hides both the close button and the
                // store list; it is hidden when reachStoreData is null or empty.
                aq.id(holder.getView<View>(R.id.tvLookStore)).clicked {
                    isExpand = !isExpand
                    tvCloseStore.visible(isExpand)
                    llStoreContainer.visible(isExpand)
                }.view.visible(item.reachStoreData.isNotNullOrEmpty())
                // The close button always collapses, whatever the current state.
                tvCloseStore.clickNoRepeat {
                    isExpand = false
                    tvCloseStore.visible(false)
                    llStoreContainer.visible(false)
                }
            } else {
                //门店列表
                aq.id(holder.getView<View>(R.id.ivImage)).gimage(item.storeImg.default(""), R.mipmap.image_bg)
                aq.id(holder.getView<View>(R.id.storeName)).text(item.storeName)
                aq.id(holder.getView<View>(R.id.storeSales)).text("业务员:${item.saleNickname}")
                aq.id(holder.getView<View>(R.id.phone)).text(item.saleMobile)
                // Status "20" shows tvTip; otherwise it turns invisible and keeps its space.
                if (item.status == "20") {
                    aq.id(holder.getView<View>(R.id.tvTip)).visible()
                } else {
                    aq.id(holder.getView<View>(R.id.tvTip)).invisible()
                }
                val completeContainer = holder.getView<LinearLayout>(R.id.completeContainer)
                aq.id(holder.getView<View>(R.id.copyIcon)).clicked {
                    copyToClipboard(item.saleMobile)
                    showError("复制成功!")
                }
                // The row's toggle text doubles as its expand state: with more than two results it
                // shows the first two and "展开更多"; with two or fewer it hides the toggle and shows
                // them all.
                if (!item.reachResultList.isNullOrEmpty()) {
                    if (item.reachResultList!!.size > 2) {//判断展示内容
                        aq.id(holder.getView<View>(R.id.expandMore)).visible()
                        holder.getView<TextView>(R.id.expandMore).text = "展开更多"
                        initStoreProgress(item.reachResultList!!.subList(0, 2), completeContainer)
                    } else {
                        aq.id(holder.getView<View>(R.id.expandMore)).gone()
                        initStoreProgress(item.reachResultList!!, completeContainer)
                    }

                    //展开、收起更多
                    aq.id(holder.getView<View>(R.id.expandMore)).clicked {
                        // Reading the text back works because the bind above resets it to "展开更多"
                        // each time; for example, 5 results show 2, one click shows all 5, and the
                        // next click shows 2 again.
                        if (holder.getView<TextView>(R.id.expandMore).text.toString() == "展开更多") {
                            holder.getView<TextView>(R.id.expandMore).text = "收起更多"
                            initStoreProgress(item.reachResultList!!, completeContainer)
                        } else {
                            holder.getView<TextView>(R.id.expandMore).text = "展开更多"
                            initStoreProgress(item.reachResultList!!.subList(0, 2), completeContainer)
                        }
                    }
                } else {
                    aq.id(holder.getView<View>(R.id.expandMore)).gone()
                    completeContainer.removeAllViews()
                }

                // The whole row opens StoreDetailActivity with the row's storeId.
                holder.itemView.setOnClickListener {
                    //去门店详情
                    startActivity(
                        Intent(
                            this@TaskDetailActivity,
                            StoreDetailActivity::class.java
                        ).putExtra(
                            "SalerData", item.storeId
                        )
                    )
                }
            }
        } else {
            //任务销售列表
            aq.id(holder.getView<View>(R.id.salesName)).text(item.nickname)
            aq.id(holder.getView<View>(R.id.salesArea)).text("管辖地区:${item.groupName}")
            aq.id(holder.getView<View>(R.id.salesCompany)).text("公司名称:${item.qpCompanyName}")
            // For source "2" the count column shows progress percent when computeCycle is "1" and
            // qualifying days otherwise; other sources show the qualifying store count.
            if (instanceSource == "2") {
                if (data.computeCycle == "1") {
                    aq.id(holder.getView<View>(R.id.storeCountText)).text("完成进度")
                    aq.id(holder.getView<View>(R.id.storeCount)).text("${item.completedProcess.defaultDoubleScalePercent(2)}%")
                } else {
                    aq.id(holder.getView<View>(R.id.storeCountText)).text("达标天数")
                    aq.id(holder.getView<View>(R.id.storeCount)).text(item.completedDays.default0())
                }
            } else {
                aq.id(holder.getView<View>(R.id.storeCountText)).text("达标门店数")
                aq.id(holder.getView<View>(R.id.storeCount)).text(item.completedStoreCount.default0())
            }
        }
    }

    /**
     * Left empty; row clicks are set up inside initAdapter instead.
     */
    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {}

    override fun getTaskDetailSuccess(data: TaskDetailModel) {
        // Saved before anything else so later row binds read this computeCycle.
        this@TaskDetailActivity.data = data
        //达标浏览时长倒计时，结束后更新计数
        if (!data.reachStandardVisitTime.isNullOrEmpty()) {
            // The countdown length is the visit time in seconds times 1000, so "30" gives 30000
            // ms, ticking about once a second (998 ms). It starts only when the value is
            // non-empty, and a non-numeric value throws in toInt.
            timer = object : CountDownTimer(
                data.reachStandardVisitTime.default("0").toInt() * 1000L, 998
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished <= 0) {
                        onFinish()
                    }
                }

                // Calls presenter.updateCount once when the time runs out; cancel stops any
                // further ticks.
                override fun onFinish() {
                    presenter.updateCount(taskId)
                    cancel()
                }
            }
            timer!!.start()
        }

        //任务类型、1主推、其他日常
        if (data.instanceSource == "1") {
            // instanceSource "1" gets the "主推" tag in orange, and any other value gets "日常" in
            // blue.
            aq.id(R.id.taskSource).text("主推").background(R.drawable.shape_orange_2)
        } else {
            aq.id(R.id.taskSource).text("日常").background(R.drawable.shape_blue_2)
        }
        aq.id(R.id.ivTaskImage).gimage(data.avatar, R.mipmap.image_bg)
        aq.id(R.id.tvTaskName).text(data.name)
        aq.id(R.id.tvDay).text(data.days.default0())
        aq.id(R.id.tvHour).text(data.hours.default0())

        aq.id(R.id.candyLevel).text(data.candyLevel).view.visible(data.candyLevel.isNotNullOrEmpty())
        aq.id(R.id.taskTag).text(data.taskTag).view.visible(data.taskTag.isNotNullOrEmpty())

        // Not shown for rps. With a storeUserId it shows the store cap (an amount when
        // hasRewardValueMax is "1"); without one it shows the task cap (an amount when
        // taskStockType is "1"); otherwise it shows "上不封顶".
        if (mainRole.default("rps") != "rps") {
            if (storeUserId.isNotEmpty()) {
                //门店奖励上限
                aq.id(R.id.storeLimit).visible()
                    .text("门店奖励上限:" + if (data.hasRewardValueMax == "1") "¥${data.taskRewardValueMax}" else "上不封顶")
            } else {
                //任务奖励上限
                aq.id(R.id.storeLimit).visible()
                    .text("任务奖励上限:" + if (data.taskStockType == "1") "¥${data.taskStock}" else "上不封顶")
            }
        } else {
            aq.id(R.id.storeLimit).gone()
        }
        // For rps both the label and the amount are hidden, but the amount text is still set
        // below.
        if (mainRole.default("rps") == "rps") {
            aq.id(R.id.textView7).gone()
            aq.id(R.id.completedMoney).gone()
        }
        aq.id(R.id.completedMoney).text("¥${data.rewardAmount}")
        //任务类型、1主推、其他日常任务
        when {
            // This checks the activity's instanceSource before the role, so rpm with source "1"
            // still shows the store count; rpm with computeCycle other than "1" gets an empty
            // text.
            instanceSource == "1" -> {
                aq.id(R.id.completedStores).text("达标门店:${data.completedStores}")//任务完成终端数
            }
            mainRole == "rpm" -> {
                aq.id(R.id.completedStores).text(if (data.computeCycle == "1") "达标销售数:${data.completedPlayerCount}" else "")//完成销售数
            }
            else -> {
                if (data.computeCycle == "1") {
                    aq.id(R.id.completedStores).text("完成进度:${data.completedProcess.defaultDoubleScalePercent(2)}%")
                } else {
                    aq.id(R.id.completedStores).text("达标天数:${data.completedDays.default0()}")
                }
            }
        }

        aq.id(R.id.tvTaskTime).text(when {
            // Status "10" counts to the start, "20" counts to the end, and any other status shows
            // the task as ended.
            data.taskStatus.default() == "10" -> "距任务开始"
            data.taskStatus.default() == "20" -> "距任务结束"
            else -> "任务已结束"
        })

        aq.id(R.id.tvTime).text(
            when (data.taskStatus.default()) {
                "10" -> {
                    "任务开始时间:${data.taskStartTime.default()}"
                }
                "20" -> {
                    // During status "20" a non-empty stockDepletionTime takes precedence over the
                    // end time.
                    if (data.stockDepletionTime.default().isNotEmpty()) {
                        "奖励耗尽时间:${data.stockDepletionTime.default()}"
                    } else {
                        "任务结束时间:${data.taskEndTime.default()}"
                    }
                }
                else -> {
                    "任务结束时间:${data.taskEndTime.default()}"
                }
            }
        )


        //任务描述
        aq.id(R.id.taskDescription).text(data.taskDescribe)

        //规则
        aq.id(R.id.rewardRule).text(data.taskRule)

        //进度
        if (!data.completionProgressList.isNullOrEmpty()) {
            // Same pattern as the store rows: more than two entries shows two plus the toggle,
            // otherwise all entries show with no toggle.
            if (data.completionProgressList!!.size > 2) {//判断展示内容
                aq.id(R.id.expandMore).visible()
                initProgress(false)
            } else {
                aq.id(R.id.expandMore).gone()
                initProgress(true)
            }

            //展开、收起更多
            aq.id(R.id.expandMore).clicked {
                // The toggle's text is the expand state, since initProgress does not remember
                // which view it drew.
                if (aq.id(R.id.expandMore).text.toString() == "展开更多") {
                    aq.id(R.id.expandMore).text("收起更多")
                    initProgress(true)
                } else {
                    aq.id(R.id.expandMore).text("展开更多")
                    initProgress(false)
                }
            }
        }
        // Status "30" greys the day and hour boxes; every other status keeps them orange.
        aq.id(R.id.tvDay).background(
            if (data.taskStatus == "30") {
                R.drawable.shape_grey_500_5
            } else {
                R.drawable.shape_orange_5
            }
        )
        aq.id(R.id.tvHour).background(
            if (data.taskStatus == "30") {
                R.drawable.shape_grey_500_5
            } else {
                R.drawable.shape_orange_5
            }
        )
    }

    override fun getStoreCountSuccess(data: Int) {
        // Shows the total count the presenter reports.
        aq.id(R.id.storeCount).text("门店数量共计：$data")
    }

    //初始化任务进度，判断是否展开更多
    private fun initProgress(isExpand: Boolean) {
        // The collapsed view takes the first two entries; callers show the toggle only when there
        // are more than two, so subList(0, 2) is in range.
        val voList = ArrayList<CompletionProgressModel>()
        if (isExpand) {
            voList.addAll(data.completionProgressList ?: arrayListOf())
        } else {
            voList.addAll(data.completionProgressList?.subList(0, 2) ?: arrayListOf())
        }
        val progressContainer = aq.id(R.id.progressContainer).view as LinearLayout
        // Cleared first because this runs again on every toggle click.
        progressContainer.removeAllViews()
        for (vo in voList) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_task_store_progress_item, null)
            // Each entry becomes one inflated line: "坎级" plus ruleNumber as the title, and
            // progressDesc as the body.
            view.findViewById<TextView>(R.id.title).text = "坎级${vo.ruleNumber}"
            view.findViewById<TextView>(R.id.text).text = vo.progressDesc
            progressContainer.addView(view)
        }
    }

    //初始化门店进度、判断是否展开更多
    private fun initStoreProgress(data: MutableList<ReachResult>, container: LinearLayout) {
        // The same container is redrawn on each toggle, so it is emptied before the rows are
        // added.
        container.removeAllViews()
        data.forEach {
            val view = LayoutInflater.from(this).inflate(R.layout.item_task_store_progress_item, null)
            view.findViewById<TextView>(R.id.title).text = "坎级${it.sort}"
            // Status "20" shows the completing salesperson's name; any other status lists each
            // detail's completeDesc on its own line.
            if (it.status.default("") == "20") {
                view.findViewById<TextView>(R.id.text).text = "达标销售：${it.completeSalesUserName}"
            } else {
                //未达标
                val sb = StringBuilder()
                it.reachResultDetailList?.forEach { resultDetail ->
                    sb.append(resultDetail.completeDesc).append("\n")
                }
                // Drops the trailing newline, so ["A","B"] gives "A\nB"; with no details the text
                // keeps the layout's default.
                if (sb.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.text).text = sb.substring(0, sb.length - 1)
                }
            }
            container.addView(view)
        }
    }

    override fun onDestroy() {
        // Cancelled before super so no pending onFinish calls presenter.updateCount on a destroyed
        // screen.
        timer?.cancel()
        super.onDestroy()
    }
}
