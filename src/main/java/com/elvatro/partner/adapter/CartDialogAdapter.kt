/*
 * Binds each DetailX into a row of the cart dialog. An item whose isLast is not false becomes a
 * summary row showing the count of kinds and the total quantity. Any other item becomes a goods
 * row with an image, a quantity and a price. Every bind starts by hiding all four groups, then
 * shows only those this item needs, so a recycled row never keeps the previous item's state.
 */
package com.elvatro.partner.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.DetailX
import com.elvatro.partner.utils.extend.gImage

class CartDialogAdapter : BaseQuickAdapter<DetailX, BaseViewHolder>(R.layout.common_cart_dialog_detail_item_item_dynamic_item_item) {
    override fun convert(holder: BaseViewHolder, item: DetailX) {
        holder.getView<Group>(R.id.group_goods).visibility = View.GONE
        holder.getView<Group>(R.id.group_goods_more).visibility = View.GONE
        holder.getView<Group>(R.id.group_number).visibility = View.GONE
        holder.getView<Group>(R.id.group_price).visibility = View.GONE
        // isLast is compared with false, so a null isLast takes the summary branch, the same as
        // true.
        if (item.isLast == false) {
            holder.getView<Group>(R.id.group_goods).visibility = View.VISIBLE
            holder.getView<Group>(R.id.group_number).visibility = View.VISIBLE
            holder.getView<Group>(R.id.group_price).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_goods_img).gImage(item.icon,R.mipmap.image_bg)
            // The quantity shows only when buyNum is non-empty and parses above zero: "3" gives
            // "x3", while "0" hides the number group again.
            if (!TextUtils.isEmpty(item.buyNum) && (item.buyNum!!.toInt() > 0)) {
                holder.getView<TextView>(R.id.tv_number).text = "x" + item.buyNum
            } else {
                holder.getView<Group>(R.id.group_number).visibility = View.GONE
            }
            holder.getView<TextView>(R.id.tv_goods_price).text = "¥" + item.currentPrice
        } else {
            holder.getView<Group>(R.id.group_goods_more).visibility = View.VISIBLE
            // The summary puts commodityTypes and goodsQtyTotal on two lines, split by the
            // embedded newline.
            holder.getView<TextView>(R.id.tv_msg).text = "共" + item.commodityTypes + "种\n" + item.goodsQtyTotal + "件"
        }
    }
}
