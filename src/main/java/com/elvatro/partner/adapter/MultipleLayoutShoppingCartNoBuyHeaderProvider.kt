/*
 * Binds the header row above the cart's unavailable items for ShoppingCartNoBuyHeaderBean items,
 * setting the visibility of its delete group during convert. Other bean types that reach this
 * provider are ignored.
 */
package com.elvatro.partner.adapter

import android.view.View

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartNoBuyHeaderBean

class MultipleLayoutShoppingCartNoBuyHeaderProvider : BaseItemProvider<BaseMultipleLayoutBean>() {

    /**
     * This value must equal the type the header bean reports, so the multi-type adapter routes the
     * header here and not to another provider.
     */
    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_BUY_HEADER
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_cannot_buy_top_item

    override fun convert(helper: BaseViewHolder ,item: BaseMultipleLayoutBean) {
        if (item is ShoppingCartNoBuyHeaderBean) {
            if (item.isEdit) {
                helper.getView<Group>(R.id.group_delete).visibility = View.GONE
            } else {
                helper.getView<Group>(R.id.group_delete).visibility = View.GONE
            }
        }
    }
}
