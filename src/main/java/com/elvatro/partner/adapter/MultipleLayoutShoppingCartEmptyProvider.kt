/*
 * Binds the empty-cart placeholder row for ShoppingCartEmptyBean items. The message shown depends
 * on the bean's listType.
 */
package com.elvatro.partner.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartEmptyBean

class MultipleLayoutShoppingCartEmptyProvider : BaseItemProvider<BaseMultipleLayoutBean>() {

    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_EMPTY
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_empty_item

    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {
        if (item is ShoppingCartEmptyBean) {
            // TextUtils.equals tolerates null, so a missing listType takes the else branch. "2"
            // shows "购物车为空"; every other value shows "当前已选商品为空".
            if (TextUtils.equals(item.listType, "2")) {
                helper.getView<TextView>(R.id.tv_cart_empty_msg).text = "购物车为空"
            } else {
                helper.getView<TextView>(R.id.tv_cart_empty_msg).text = "当前已选商品为空"
            }
        }
    }
}
