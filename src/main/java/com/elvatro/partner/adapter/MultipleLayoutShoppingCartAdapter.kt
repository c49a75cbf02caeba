/*
 * Drives the shopping cart list through several view types. Each bean's own itemType picks which
 * registered provider builds and binds its row. When the list uses a StaggeredGridLayoutManager,
 * rows whose type is in the isFullSpan set are stretched across all columns when they attach.
 */
package com.elvatro.partner.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType

/**
 * Description: 购物车多布局适配器
 *
 */
class MultipleLayoutShoppingCartAdapter :
    ElvaTroMultiAdapter<BaseMultipleLayoutBean>() {

    /**
     * Each bean's itemType must equal the itemViewType of one of these providers.
     */
    init {
        addItemProvider(MultipleLayoutShoppingCartEmptyProvider())
        addItemProvider(MultipleLayoutShoppingCartNormal())
        addItemProvider(MultipleLayoutShoppingCartProvider())
        addItemProvider(MultipleLayoutShoppingCartNoBuyProvider())
        addItemProvider(MultipleLayoutShoppingCartDynamicHeaderProvider())
        addItemProvider(MultipleLayoutShoppingCartNoBuyHeaderProvider())
        addItemProvider(MultipleLayoutShoppingCartShopHeaderProvider())
        addItemProvider(MultipleLayoutShoppingCartDeposit())
        addItemProvider(MultipleLayoutShoppingCartDepositMultiple())
    }

    /**
     * The view type comes straight from the bean, so the adapter does no type mapping of its own.
     */
    override fun getItemType(data: List<BaseMultipleLayoutBean>, position: Int): Int {
        return data[position].itemType
    }


    /**
     * Full span is set on attach, after the holder's layout params exist.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val type = holder.itemViewType
        if (isFullSpan(type)) {
            val lp: ViewGroup.LayoutParams? = holder.itemView.layoutParams
            // With any other layout manager the params are not of this type, so nothing changes.
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Every type listed here spans the full width; any type missing from the list takes a single
     * column in a staggered grid.
     */
    private fun isFullSpan(type: Int): Boolean {
        return type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_EMPTY ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NORMAL ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_ITEM ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_BUY ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_ITEM_DYNAMIC_HEADER ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_BUY_HEADER ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_SHOP_HEADER ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_MORE ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_DEPOSIT ||
                type == MultipleLayoutItemType.MULTIPE_LAYOUT_CART_DEPOSIT_MULTIPLE
    }
}
