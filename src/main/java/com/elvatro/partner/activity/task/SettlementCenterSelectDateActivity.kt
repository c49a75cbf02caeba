/*
 * Lets the user pick a settlement month. It lists one year's months with their settled state,
 * steps the year with the minus and plus buttons, and returns the tapped month to the caller. The
 * starting year comes from the yearMonth extra or today's date. Every load asks the presenter for
 * the current year's months. A row tap sets RESULT_OK with a "yearMonth" extra and finishes the
 * screen.
 */
package com.elvatro.partner.activity.task

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.TaskSettlementByMonthVO
import com.elvatro.partner.mvp.contract.SettlementCenterSelectDateView
import com.elvatro.partner.mvp.presenter.SettlementCenterSelectDatePresenter
import com.elvatro.partner.utils.DateUtil

@CreatePresenter(presenter = [SettlementCenterSelectDatePresenter::class])
class SettlementCenterSelectDateActivity :
        BaseMvpListActivity<CommonAdapter<TaskSettlementByMonthVO.SettlementInfo>, TaskSettlementByMonthVO.SettlementInfo>(),
        SettlementCenterSelectDateView{
    @PresenterVariable
    private lateinit var presenter : SettlementCenterSelectDatePresenter
    private var groupId = ""
    private var yearMonth = ""
    private var year = ""

    override fun getContentView(): Int {
        return R.layout.activity_settlement_center_select_date
    }

    override fun init() {
        initMenu("结算中心", "")
        groupId = intent.getStringExtra("groupId") ?: ""
        yearMonth = intent.getStringExtra("yearMonth") ?: ""
        // When no month is passed in, the current date from DateUtil.getCurrentDate3() is used
        // instead.
        if (yearMonth.isEmpty()) yearMonth = DateUtil.getCurrentDate3()
        // substring throws if yearMonth is shorter than four characters. The buttons below call
        // toInt on this value, which throws if it is not numeric.
        year = yearMonth.substring(0, 4)
        aq.id(R.id.tvMonthName).text(DateUtil.changeDateTextYM(yearMonth))
        aq.id(R.id.yearSelect).text(year)
        aq.id(R.id.taskReward).text(intent.getStringExtra("amount"))
        item_layout = R.layout.item_task_month_settlement
        initListView(LinearLayoutManager(this))

        // Each press moves one year with no bound, for example 2024 becomes 2023, and onRefresh
        // reloads the list for the new year.
        aq.id(R.id.minus).clicked {
            year = (year.toInt() - 1).toString()
            aq.id(R.id.yearSelect).text(year)
            onRefresh()
        }

        aq.id(R.id.plus).clicked {
            year = (year.toInt() + 1).toString()
            aq.id(R.id.yearSelect).text(year)
            onRefresh()
        }

        RunAction(page)
    }

    /**
     * The page index is ignored, because one call returns the whole year's months for this group.
     */
    override fun RunAction(page: Int) {
        presenter.getMonthList(year, groupId)
    }

    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        val data = list[position]
        // The label keeps yearMonth from its third character on, followed by 月.
        aq.id(holder.getView(R.id.month)).text("${data.yearMonth.substring(2)}月")
        // Only "1" counts as settled. Any other value, null included, shows as unsettled.
        if (data.isSettlement == "1") {
            aq.id(holder.getView(R.id.settleStatus)).text("已结算").textColorId(R.color.green_400)
        }else{
            aq.id(holder.getView(R.id.settleStatus)).text("未结算").textColorId(R.color.grey_700)
        }
        // A tap hands this row's yearMonth back to the calling screen and closes this one.
        // ItemClicked below stays empty.
        holder.itemView.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("yearMonth",data.yearMonth))
            finish()
        }
    }

    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

    }
}
