/*
 * Binds a cart row for goods that cannot be bought, using ShoppingCartNoBuyBean items, and styles
 * only rows whose groupType is "SELL_OUT". Such a row gets a background that depends on its
 * position in the group, a copyable SKU code, a mask over the content and greyed title and spec
 * text. The visibility of each optional group is reset on every bind. The select icon has three
 * states, and the sold-out word and image are filled from the bean.
 */
package com.elvatro.partner.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartNoBuyBean
import com.elvatro.partner.utils.ImageUtil
import com.elvatro.partner.utils.ToastUtils
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.copyToClipboard

class MultipleLayoutShoppingCartNoBuyProvider : BaseItemProvider<BaseMultipleLayoutBean>() {

    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_BUY
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_item

    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {
        if (item is ShoppingCartNoBuyBean) {
            // The comparison is exact and case-sensitive; beans with any other groupType leave the
            // holder untouched.
            if (item.groupType == "SELL_OUT") {
                if (item.isLast) {
                    // Only the group's last row gets the drawable with rounded bottom corners, so
                    // the card closes at the end; the rows above it get a flat fill.
                    helper.getView<View>(R.id.cart_view_bg).background =
                        context.getDrawable(R.drawable.common_bg_corners_10dp_solid_ffffff_bottom)
                } else {
                    helper.getView<View>(R.id.cart_view_bg).setBackgroundColor(Color.parseColor("#ffffff"))
                }
                helper.getView<TextView>(R.id.tvSkuCode).text = item.skuCode
                // The lambda captures this bind's item, so a tap copies the SKU of the row
                // currently shown.
                helper.getView<View>(R.id.llCopy).clickNoRepeat {
                    context.copyToClipboard(item.skuCode)
                    ToastUtils.showToastCenterNoTime("复制成功")
                }
                // Each optional group's visibility is set on every bind, so a recycled holder
                // shows nothing left over from the item it held before.
                helper.getView<View>(R.id.view_mask).visibility = View.VISIBLE
                helper.getView<Group>(R.id.group_rest).visibility = View.VISIBLE
                helper.getView<Group>(R.id.group_presell).visibility = View.VISIBLE
                helper.getView<Group>(R.id.group_promote).visibility = View.GONE
                helper.getView<Group>(R.id.group_promote_text).visibility = View.GONE
                helper.getView<Group>(R.id.group_limit).visibility = View.GONE
                helper.getView<Group>(R.id.group_limit_msg).visibility = View.GONE
                helper.getView<Group>(R.id.group_estimate_price).visibility = View.GONE
                helper.getView<Group>(R.id.group_sold_out).visibility = View.GONE
                helper.getView<Group>(R.id.group_seckill).visibility = View.GONE
                helper.getView<ImageView>(R.id.iv_cart_goods_img_tag).visibility = View.GONE
                // Three states: "1" shows the checked icon and "0" the unchecked one. Any other
                // value, including null since TextUtils.equals accepts it, shows the icon that
                // cannot be selected.
                if (TextUtils.equals(item.selected, "1")) {
                    helper.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_icon_selected)
                } else if (TextUtils.equals(item.selected, "0")) {
                    helper.getView<ImageView>(R.id.iv_cart_select).setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
                } else {
                    helper.getView<ImageView>(R.id.iv_cart_select).setImageResource(R.mipmap.multipelayout_cart_clear_noselected)
                }
                helper.getView<TextView>(R.id.tv_cart_goods_title).text = item.goodsName
                // The null theme argument makes getColor resolve the colour without a theme, and
                // the same grey is applied to the spec line below.
                helper.getView<TextView>(R.id.tv_cart_goods_title).setTextColor(
                    context.resources.getColor(
                        R.color.common_c4c4c4,
                        null
                    )
                )
                helper.getView<TextView>(R.id.tv_cart_goods_spec).text = item.specification
                helper.getView<TextView>(R.id.tv_cart_goods_spec).setTextColor(
                    context.resources.getColor(
                        R.color.common_c4c4c4,
                        null
                    )
                )
                // statusWord and sellOutWord fill the shop message and the pre-sale label, which
                // the group_presell group has just made visible.
                helper.getView<TextView>(R.id.tv_shop_msg).text = item.statusWord
                helper.getView<TextView>(R.id.tv_cart_presell).text = item.sellOutWord
                // The trailing 8 is passed to showRoundPic together with the image URL and the
                // target view.
                ImageUtil.showRoundPic(
                    context,
                    item.imageUrl,
                    helper.getView<ImageView>(R.id.iv_cart_goods_img),
                    8
                )
            }
        }
    }
}
