/*
 * Renders the shop header row of the shopping cart list: the shop name, a select icon and an
 * optional free-shipping notice. The select icon is registered as a child-click view, which the
 * multi-adapter wires to its child click listener. Data is bound only when the item is a
 * ShoppingCartShopHeaderBean.
 */
package com.elvatro.partner.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartShopHeaderBean
import com.elvatro.partner.utils.CalcUtil

class MultipleLayoutShoppingCartShopHeaderProvider : BaseItemProvider<BaseMultipleLayoutBean>() {

    init {
        // Lets taps on the select icon reach the adapter's child click listener.
        addChildClickViewIds(R.id.iv_shop_select)
    }

    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_SHOP_HEADER

    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_shop_top_item


    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {
        // Other bean types under this view type leave the row as it was last bound.
        if (item is ShoppingCartShopHeaderBean)
        {
            helper.getView<AppCompatTextView>(R.id.tv_shop_name).setText(item.tips_word)

            // Only the string "1" counts as selected; null, "0" or any other value shows the
            // unselected icon.
            if(TextUtils.equals(item.selected,"1"))
                helper.getView<ImageView>(R.id.iv_shop_select).setImageResource(R.mipmap.multipelayout_cart_icon_selected)
            else
                helper.getView<ImageView>(R.id.iv_shop_select).setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
            // Both branches set the group's visibility, so a recycled row never keeps the notice
            // from an earlier shop.
            if(!TextUtils.isEmpty(item.freeShippingTips.tips))
            {
                helper.getView<Group>(R.id.group_shop_top).visibility = View.VISIBLE
                helper.getView<AppCompatTextView>(R.id.tv_cart_collect_msg).setText(CalcUtil.setNumColor(item.freeShippingTips.tips,R.color.common_f40f0f,
                    context
                ))
            }
            else
            {
                helper.getView<Group>(R.id.group_shop_top).visibility = View.GONE
            }
        }

    }

}
