/*
 * Binds the deposit header row of the cart list and reports taps on its select icon as child
 * clicks. Only ShoppingCartDepositHeaderBean items are bound; any other bean leaves the row
 * untouched. The row collapses for a deposit outside edit mode. Otherwise it shows the tips title
 * and text, a select icon chosen from the final-payment and selected flags, and a content colour
 * that depends on the deposit state.
 */
package com.elvatro.partner.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartDepositHeaderBean

class MultipleLayoutShoppingCartDeposit : BaseItemProvider<BaseMultipleLayoutBean>() {

    init {
        // Taps on the select icon go to the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_deposit_select)
    }

    /**
     * Must match the itemType that the cart adapter reads from deposit header beans.
     */
    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_DEPOSIT
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_deposit_top_item

    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {
        if (item is ShoppingCartDepositHeaderBean) {
            val layoutParams = helper.getView<ConstraintLayout>(R.id.cl_view).layoutParams
            // Hiding alone would still leave the row's space, so its size is also set to 0×0;
            // otherwise it is restored to full width and content height.
            if (item.isDeposit && !item.isEdit) {
                helper.getView<ConstraintLayout>(R.id.cl_view).isVisible = false
                layoutParams.height = 0
                layoutParams.width = 0
            } else {
                helper.getView<ConstraintLayout>(R.id.cl_view).isVisible = true
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }


            helper.getView<TextView>(R.id.tv_title).text = item.tipsTitle
            helper.getView<TextView>(R.id.tv_content).text = item.tipsWord

            // A deposit whose isFinalPayment is "0" always shows the noselected icon, whatever
            // selected holds; otherwise selected "1" picks the selected icon. TextUtils.equals
            // accepts nulls, so a null flag just fails the match.
            if (TextUtils.equals(item.isFinalPayment, "0") && item.isDeposit) {
                helper.getView<ImageView>(R.id.iv_deposit_select)
                    .setImageResource(R.mipmap.multipelayout_cart_clear_noselected)
            } else if (TextUtils.equals(item.selected, "1")) {
                helper.getView<ImageView>(R.id.iv_deposit_select)
                    .setImageResource(R.mipmap.multipelayout_cart_icon_selected)
            } else {
                helper.getView<ImageView>(R.id.iv_deposit_select)
                    .setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
            }
            // Grey applies to a deposit whose isFinalPayment is anything but "1", null included; a
            // deposit with "1", or any non-deposit, gets red.
            if (item.isDeposit && !TextUtils.equals(item.isFinalPayment, "1")) {
                helper.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#757575"))
            } else {
                helper.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#F40F0F"))
            }
        }

    }
}
