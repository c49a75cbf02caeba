/*
 * Registers the multiplelayout_line8 layout for the MULTIPE_LAYOUT_CART_NORMAL view type.
 */
package com.elvatro.partner.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType

class MultipleLayoutShoppingCartNormal : BaseItemProvider<BaseMultipleLayoutBean>() {

    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NORMAL
    override val layoutId: Int
        get() = R.layout.multiplelayout_line8

    /**
     * Nothing is bound here, so the row shows only the static content of its layout, whatever the
     * item holds.
     */
    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {

    }
}
