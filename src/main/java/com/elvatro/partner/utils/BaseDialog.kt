package com.elvatro.partner.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CartPaidListAdapter
import com.elvatro.partner.model.CartPaidList
import com.elvatro.partner.model.SelectData
import com.elvatro.partner.model.TaskSettlementDetailVo
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.dp2px
import com.elvatro.partner.utils.widgets.OnPopupActionCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Bottom dialogs and drop-down popups of the cart and task screens.
 *
 * The bottom dialogs take an optional width and height in pixels (null keeps the default: full
 * width, and the content's height or, for a list, 70% of the screen). callback hears onOpen when
 * the dialog shows and onClose when it goes, before onDismiss runs.
 */
object BaseDialog {

    /**
     * The reserve pay-off dialog while it is open (one at a time), so that later pages and
     * selection changes can be pushed into it. All are cleared when it is dismissed.
     */
    private var cartPaidOwner: Activity? = null
    private var cartPaidAdapter: CartPaidListAdapter? = null
    private var cartPaidRefresh: SmartRefreshLayout? = null
    private var cartPaidSelectAll: ImageView? = null

    /**
     * Drop-down list under anchor, one row per item. Tapping a row reports it to onSelect and
     * closes the popup; a tap outside closes it without a choice.
     */
    fun showSelectType(anchor: View, list: ArrayList<SelectData>, onSelect: (SelectData) -> Unit) {
        val context = anchor.context
        val recyclerView = RecyclerView(context)
        val popView = PopupWindow(
            recyclerView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = SelectTypeAdapter(list, onSelect, popView, context)
        popView.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popView.isOutsideTouchable = true
        popView.elevation = 4.dp2px.toFloat()
        popView.showAsDropDown(anchor)
    }

    /**
     * The settlement rules of a task: the pay standard and the reward rules.
     */
    fun showSettlementCenterDetailRule(
        activity: Activity,
        data: TaskSettlementDetailVo,
        width: Int?,
        height: Int?,
        callback: OnPopupActionCallback,
        onDismiss: () -> Unit
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_settlement_center_detail_rule, null)
        view.findViewById<TextView>(R.id.tvStandardRule).text = data.standardRuleDesc
        view.findViewById<TextView>(R.id.tvRewardRule).text = data.rewardRuleDesc
        val dialog = showBottomDialog(
            activity, view, width, height ?: ViewGroup.LayoutParams.WRAP_CONTENT, callback, onDismiss
        )
        view.findViewById<View>(R.id.iv_close).clickNoRepeat { dialog.dismiss() }
    }

    /**
     * The reserve (deposit) orders the store can pay off, listed from list: the goods rows of
     * each order with the order's tick on its first row, and a bottom marker after each order.
     * Everything the user does is reported through onConfirm(isUp, depNo, select, isSelectAll),
     * one kind at a time, the rest null:
     * - pull up to load the next page: isUp = true; pull down to reload from page 1: isUp = false;
     * - tap an order's tick: depNo and the new state as select ("1" ticked, "0" not);
     * - tap select all: isSelectAll = true to tick every order, false to clear them.
     * The screen answers each with showCartPaidListData (new rows) or finisRefresh (no rows).
     * The cartPaidList page itself is not read; the rows come from list.
     */
    fun showCartPaidList(
        activity: Activity,
        cartPaidList: CartPaidList,
        list: MutableList<CartPaidList.ListBean.Goods>,
        width: Int?,
        height: Int?,
        callback: OnPopupActionCallback,
        onConfirm: (isUp: Boolean?, depNo: String?, select: String?, isSelectAll: Boolean?) -> Unit,
        onDismiss: () -> Unit
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_cart_paid_list, null)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val selectAll = view.findViewById<ImageView>(R.id.iv_select_all)

        val adapter = CartPaidListAdapter()
        adapter.setList(list)
        // The adapter's own list, so a tapped position always matches the row shown even while
        // the screen's list is being refilled.
        adapter.setOnItemChildClickListener(CartPaidClickListener(adapter.data, onConfirm))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener { onConfirm(false, null, null, null) }
        refreshLayout.setOnLoadMoreListener { onConfirm(true, null, null, null) }
        view.findViewById<View>(R.id.ll_select_all).clickNoRepeat {
            onConfirm(null, null, null, !isAllSelected(adapter.data))
        }

        cartPaidOwner = activity
        cartPaidAdapter = adapter
        cartPaidRefresh = refreshLayout
        cartPaidSelectAll = selectAll
        updateSelectAll(selectAll, adapter.data)

        val dialog = showBottomDialog(
            activity, view, width,
            height ?: (activity.resources.displayMetrics.heightPixels * 0.7).toInt(),
            callback
        ) {
            cartPaidOwner = null
            cartPaidAdapter = null
            cartPaidRefresh = null
            cartPaidSelectAll = null
            onDismiss()
        }
        view.findViewById<View>(R.id.iv_close).clickNoRepeat { dialog.dismiss() }
        view.findViewById<View>(R.id.confirm).clickNoRepeat { dialog.dismiss() }
    }

    /**
     * Shows list in the open reserve pay-off dialog and ends its refresh or load-more. Does
     * nothing when the dialog is not open.
     */
    fun showCartPaidListData(
        cartPaidList: CartPaidList,
        list: MutableList<CartPaidList.ListBean.Goods>,
        activity: Activity
    ) {
        if (cartPaidOwner !== activity) return
        val adapter = cartPaidAdapter ?: return
        adapter.setList(list)
        cartPaidSelectAll?.let { updateSelectAll(it, adapter.data) }
        finisRefresh(activity)
    }

    /**
     * Ends the refresh or load-more of the open reserve pay-off dialog, e.g. when a page came
     * back empty.
     */
    fun finisRefresh(activity: Activity) {
        if (cartPaidOwner !== activity) return
        cartPaidRefresh?.finishRefresh()
        cartPaidRefresh?.finishLoadMore()
    }

    /**
     * Ticked when every order that can be ticked is ("1" or "true"); orders marked "-1" cannot
     * be ticked and do not count. An order's state sits on its first row only.
     */
    private fun isAllSelected(list: List<CartPaidList.ListBean.Goods>): Boolean {
        val states = list.mapNotNull { it.isSelected() }.filter { it.isNotEmpty() && it != "-1" }
        return states.isNotEmpty() && states.all { it == "1" || it == "true" }
    }

    private fun updateSelectAll(selectAll: ImageView, list: List<CartPaidList.ListBean.Goods>) {
        selectAll.setImageResource(
            if (isAllSelected(list)) R.mipmap.multipelayout_cart_icon_selected
            else R.mipmap.multipelayout_cart_clear_unselected
        )
    }

    private fun showBottomDialog(
        activity: Activity,
        view: View,
        width: Int?,
        height: Int,
        callback: OnPopupActionCallback,
        onDismiss: () -> Unit
    ): Dialog {
        val dialog = Dialog(activity, R.style.dialogStyleTransParentBg)
        dialog.setContentView(view)
        dialog.setOnShowListener { callback.onOpen() }
        dialog.setOnDismissListener {
            callback.onClose()
            onDismiss()
        }
        dialog.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(width ?: ViewGroup.LayoutParams.MATCH_PARENT, height)
            setBackgroundDrawableResource(R.color.transparent)
        }
        dialog.show()
        return dialog
    }
}
