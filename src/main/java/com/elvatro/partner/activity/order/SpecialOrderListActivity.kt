/*
 * Lists special-approval orders awaiting review in pages, filtered by an organisation group, and
 * shows the usable special-approval limit. For each page the base list activity calls RunAction,
 * which asks the presenter for orders, passing "10", groupId and page. initAdapter binds each
 * entry of list to a row. Choosing a group in the dialog calls getCurrentGroup, which stores the
 * id and refreshes. onResume reloads both the list and the limit every time the screen comes back
 * to the foreground.
 */
package com.elvatro.partner.activity.order

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.GroupReport
import com.elvatro.partner.model.SpecialApplyLimitModel
import com.elvatro.partner.model.SpecialOrderListModel
import com.elvatro.partner.mvp.order.SpecialOrderListPresenter
import com.elvatro.partner.mvp.order.SpecialOrderListView

@CreatePresenter(presenter = [SpecialOrderListPresenter::class])
class SpecialOrderListActivity : BaseMvpListActivity<CommonAdapter<SpecialOrderListModel>, SpecialOrderListModel>(), SpecialOrderListView {
    /**
     * Starts empty and is replaced by getCurrentGroup, where its length also decides the button
     * label.
     */
    private var groupId = ""

    @PresenterVariable
    private lateinit var mPresenter: SpecialOrderListPresenter
    private var amountData: SpecialApplyLimitModel? = null
    /**
     * Stored as a ConstantState so each recycled row gets its own Drawable from newDrawable
     * instead of several views sharing one instance.
     */
    private var statusDefaultBackground: Drawable.ConstantState? = null
    private var statusDefaultColors: ColorStateList? = null


    override fun getContentView() = R.layout.activity_special_order_check

    override fun init() {
        initMenu("待审核特批单", "")
        initGroupSelectDialog(this)
        aq.id(R.id.button1).visible().text("组织架构").textColorId(R.color.grey_700).clicked {
          showGroupDialog(true)
          ClickTracker.trackViewOnClick(it)
        }
        item_layout = R.layout.item_special_order
        initListView(LinearLayoutManager(this))
    }

    override fun getCurrentGroup(data: GroupReport) {
        groupId = data.groupId
        // A group with a non-empty id shows its groupName, and an empty id puts back the default
        // label.
        aq.id(R.id.button1).text(if (groupId.length > 0) data.groupName else "组织架构")
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after creation, so the first load happens here as well as after
        // returning from SpecialOrderActivity.
        onRefresh()
        mPresenter.getSpecialAmount(user)
    }

    override fun RunAction(pageNum: Int) {
        mPresenter.getSpecialOrderList(user, "10", groupId, page)
    }

    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        val item = list[position]
        aq.id(holder.getView(R.id.storeName)).text(item.storeName)
        aq.id(holder.getView(R.id.status)).text(item.statusText)
        // Only statuses "10", "99" and "-10" get a badge style. Any other status goes back to the
        // background and colour the view had when first inflated.
        val statusView = holder.itemView.findViewById<TextView>(R.id.status)
        // The check passes only once, on the first bind, so the defaults are captured before the
        // when below has put a badge on any status view.
        if (statusDefaultColors == null) {
            statusDefaultBackground = statusView.background?.constantState
            statusDefaultColors = statusView.textColors
        }
        // For example, "99" gives the green shape with #FF58C741 text, while "20" falls to else
        // and has its badge from an earlier item cleared.
        when (item.status) {
            "10" -> aq.id(holder.getView(R.id.status)).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#FFFFB825"))
            "99" -> aq.id(holder.getView(R.id.status)).background(R.drawable.shape_green_small).textColor(Color.parseColor("#FF58C741"))
            "-10" -> aq.id(holder.getView(R.id.status)).background(R.drawable.shape_orange_small).textColor(Color.parseColor("#FFFF6C38"))
            else -> {
                // If the first view had no background, statusDefaultBackground is null and the
                // background is set to null here.
                statusView.background = statusDefaultBackground?.newDrawable(statusView.resources)
                statusView.setTextColor(statusDefaultColors)
            }
        }
        aq.id(holder.getView(R.id.applyAmount)).text("申请金额：" + item.applyAmount)
        aq.id(holder.getView(R.id.specialType)).text("特批类型：" + item.applyTypeText)
        aq.id(holder.getView(R.id.dealType)).text("处理方式：" + item.dealTypeText)
        aq.id(holder.getView(R.id.createTime)).text("创建时间：" + item.createTime)
        // Set again on every bind, replacing the old listener, so a recycled row opens the
        // applyNumber of the item it now shows.
        holder.itemView.setOnClickListener {
            startActivity(Intent(this@SpecialOrderListActivity, SpecialOrderActivity::class.java).putExtra("applyNumber", item.applyNumber))
            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * Empty because row taps are handled by the listener set in initAdapter.
     */
    override fun ItemClicked(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {

    }

    override fun getSpecialAmount(data: SpecialApplyLimitModel) {
        amountData = data
        // Shows usableLimit after a ¥ sign, and the model is kept in amountData.
        aq.id(R.id.specialAmount).text("¥" + data.usableLimit)
    }

}
