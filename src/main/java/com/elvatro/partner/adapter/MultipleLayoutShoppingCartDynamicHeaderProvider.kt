/*
 * Binds the header row of a goods group in the cart for ShoppingCartDynamicHeaderBean items.
 * convert sets the select icon from the selected flag and passes tips_word, a colour resource and
 * the context to CalcUtil.setNumColor, then uses the result as the message text. It also loads the
 * tips_tag image into the header's icon view. Taps on the select icon go to the owning adapter's
 * child-click listener.
 */
package com.elvatro.partner.adapter

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartDynamicHeaderBean
import com.elvatro.partner.utils.CalcUtil
import com.elvatro.partner.utils.ImageUtil
import com.elvatro.partner.utils.extend.dp2px

class MultipleLayoutShoppingCartDynamicHeaderProvider :
    BaseItemProvider<BaseMultipleLayoutBean>() {

    /**
     * The tap is reported to the adapter's item-child-click callback, which owns the group
     * selection logic.
     */
    init {
        addChildClickViewIds(R.id.iv_activity_select)
    }

    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_ITEM_DYNAMIC_HEADER
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_collect_top_item

    override fun convert(helper: BaseViewHolder ,item: BaseMultipleLayoutBean) {
        if (item is ShoppingCartDynamicHeaderBean) {

            // "1" shows the checked icon; any other value shows the unchecked one.
            if (item.selected == "1") {
                helper.getView<ImageView>(R.id.iv_activity_select).setImageResource(R.mipmap.multipelayout_cart_icon_selected)
            } else {
                helper.getView<ImageView>(R.id.iv_activity_select).setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
            }
            helper.getView<AppCompatTextView>(R.id.tv_collect_msg).text = CalcUtil.setNumColor(
                item.tips_word,
                R.color.common_f40f0f,
                context
            )
            // The 14 dp value is converted to pixels and passed as a float to the image loader.
            ImageUtil.showPic(
                context,
                item.tips_tag,
                helper.getView<ImageView>(R.id.iv_collect_img),
                14.dp2px.toFloat()
            )
            if(item.ext_button != null){
                helper.getView<Group>(R.id.group_collect).visibility = View.GONE
            }else{
                helper.getView<Group>(R.id.group_collect).visibility = View.GONE
            }
        }
    }
}
