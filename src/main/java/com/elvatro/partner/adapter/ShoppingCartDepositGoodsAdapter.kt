/*
 * Binds each GoodsInfo into a compact row showing the goods image, with the price group always
 * hidden and a quantity badge shown only for quantities above one.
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
import com.elvatro.partner.model.GoodsInfo
import com.elvatro.partner.utils.extend.gImage

class ShoppingCartDepositGoodsAdapter(data: MutableList<GoodsInfo>? = null) :
    BaseQuickAdapter<GoodsInfo, BaseViewHolder>(
        R.layout.common_cart_dialog_detail_item_item_dynamic_item_item,
        data
    ){
    override fun convert(holder: BaseViewHolder, item: GoodsInfo) {
        holder.getView<Group>(R.id.group_price).visibility = View.GONE

        holder.getView<ImageView>(R.id.iv_goods_img).gImage(
            item.icon,
            R.mipmap.image_bg
        )
        // buyNum is a string: "3" shows "x3", while "1" or an empty value hides the badge; both
        // branches set visibility because rows are recycled.
        if (!TextUtils.isEmpty(item.buyNum) && item.buyNum.toInt() > 1) {
            holder.getView<Group>(R.id.group_number).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_number).text = "x${item.buyNum}"
        } else holder.getView<Group>(R.id.group_number).visibility = View.GONE
    }

}
