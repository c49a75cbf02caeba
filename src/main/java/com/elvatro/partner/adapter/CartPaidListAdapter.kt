/*
 * Binds goods rows of the deposit cart list. An item flagged isBottom shows only a separator line.
 * Any other item fills the card: a background shape picked from isSelected, isLast and isCenter,
 * the select icon, image, title, specification, tag icons, price, unit, promotion icon, quantity
 * and deposit paid. An optional image tag for the title loads asynchronously through Glide, and
 * titleTargets keeps that pending load per holder so the next bind of the same holder can cancel
 * it first.
 */
package com.elvatro.partner.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.androidquery.GlideApp
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.common.widget.tagtextview.addTag
import com.elvatro.common.widget.tagtextview.config.TagConfig
import com.elvatro.common.widget.tagtextview.config.Type
import com.elvatro.partner.R
import com.elvatro.partner.model.CartPaidList
import com.elvatro.partner.utils.ImageUtil
import com.elvatro.partner.utils.extend.dp2px
import com.elvatro.partner.utils.extend.pricesSizeShow
import com.elvatro.partner.utils.extend.visible
import com.elvatro.partner.utils.view.MaxFlowLayout

class CartPaidListAdapter(data: List<CartPaidList.ListBean.Goods>? = null) :
    BaseQuickAdapter<CartPaidList.ListBean.Goods, BaseViewHolder>(
        R.layout.multiplelayout_cart_deposit_item
    ) {

    init {
        // Taps on the select icon reach the adapter's child-click listener instead of the whole
        // row.
        addChildClickViewIds(R.id.iv_cart_select)
    }

    /**
     * A scratch list shared across all binds; each bind clears it and refills it from item.bIcon,
     * so it only ever holds the last bound item's icons.
     */
    var iconList: MutableList<String> = mutableListOf()
    /**
     * Keyed by view holder so a recycled holder can find and clear the title-tag load started for
     * its previous item.
     */
    private val titleTargets = HashMap<BaseViewHolder, CustomTarget<Bitmap>>()
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: CartPaidList.ListBean.Goods) {
        // Clearing the old target stops a late bitmap from an earlier item adding its tag to this
        // item's title.
        titleTargets.remove(holder)?.let { GlideApp.with(context).clear(it) }
        // Every bind resets these views to hidden first, so the branches below only need to reveal
        // what applies.
        holder.getView<ConstraintLayout>(R.id.cl_view).visibility = View.GONE
        holder.getView<View>(R.id.view_line2).visibility = View.GONE
        holder.getView<ImageView>(R.id.iv_cart_select).visibility = View.INVISIBLE
        if (item.isBottom){
            holder.getView<View>(R.id.view_line2).visibility = View.VISIBLE
        }else{
            holder.getView<ConstraintLayout>(R.id.cl_view).visibility = View.VISIBLE
            holder.getView<View>(R.id.view_line2).visibility = View.GONE
            // Shape choice, for example: isSelected "1", isLast true, isCenter false gives a fully
            // rounded card with line2 shown; an empty isSelected with isLast gives bottom-only
            // corners; non-empty isSelected without isLast gives top corners; anything with
            // isCenter set falls through to the plain white background with line3.
            if (!TextUtils.isEmpty(item.isSelected) && item.isLast && !item.isCenter) {  //尾部
                holder.getView<View>(R.id.cart_view_bg)
                    .setBackgroundResource(R.drawable.common_bg_corners_10dp_solid_ffffff)
                holder.getView<View>(R.id.view_line3).visibility = View.GONE
                holder.getView<View>(R.id.view_line2).visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(item.isSelected) && !item.isLast && !item.isCenter) {//头部
                holder.getView<View>(R.id.cart_view_bg)
                    .setBackgroundResource(R.drawable.common_bg_corners_10dp_solid_ffffff_top)
                holder.getView<View>(R.id.view_line3).visibility = View.VISIBLE
            } else if (TextUtils.isEmpty(item.isSelected) && item.isLast && !item.isCenter) {//尽头  只有这个isSelect是null，不要让它显示不出来
                holder.getView<View>(R.id.cart_view_bg)
                    .setBackgroundResource(R.drawable.common_bg_corners_10dp_solid_ffffff_bottom)
                holder.getView<View>(R.id.view_line3).visibility = View.GONE
                holder.getView<View>(R.id.view_line2).visibility = View.VISIBLE
            } else {
                holder.getView<View>(R.id.cart_view_bg).setBackgroundResource(R.drawable.common_bg_white)
                holder.getView<View>(R.id.view_line3).visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(item.isSelected)) {
                holder.getView<ImageView>(R.id.iv_cart_select).visibility = View.VISIBLE
                // "0" and "false" show the unselected icon, "1" and "true" the selected one, and
                // "-1" the noselected icon.
                when (item.isSelected) {
                    "0" -> holder.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
                    "1" -> holder.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_icon_selected)
                    "-1" -> holder.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_clear_noselected)
                    "true" -> holder.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_icon_selected)
                    "false" -> holder.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
                }
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows without a select
                // state stay aligned with selectable ones.
                holder.getView<ImageView>(R.id.iv_cart_select).visibility = View.INVISIBLE
            }
            //商品图片
            ImageUtil.showRoundPic(
                context,
                item.icon,
                holder.getView<ImageView>(R.id.iv_cart_goods_img),
                8
            )

            //商品信息
            if (!TextUtils.isEmpty(item.goodsName)) {
                holder.getView<AppCompatTextView>(R.id.tv_cart_goods_title).text = item.goodsName
            } else {
                holder.getView<AppCompatTextView>(R.id.tv_cart_goods_title).text = ""
            }

            if (item.aIcon.size > 0) {
                // The load runs only when aIcon has an entry, and only its first element is used;
                // the returned target is stored so the next bind can cancel it.
                titleTargets[holder] = GlideApp.with(context)
                    .asBitmap()
                    .dontAnimate()
                    .load(item.aIcon[0])
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The tag is fixed at 15dp high and its width keeps the bitmap's
                            // aspect ratio. For example, a 60×30 bitmap gives 60/30 × 15dp = 30dp
                            // wide.
                            val width = resource.width.toFloat() / resource.height * 15.dp2px
                            val height = 15.dp2px

                            val config = TagConfig(Type.TEXT_IMAGE).apply {
                                imageBitmap = resource
                                drawableZoomType = 1
                                imageHeight = height
                                imageWidth = width.toInt()
                                textMarginImage = 2.dp2px
                                position = 0
                            }
                            // The tag is added to the title view after its text was set above.
                            holder.getView<TextView>(R.id.tv_cart_goods_title).addTag(config)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            }
            holder.getView<TextView>(R.id.tv_cart_goods_spec).text = item.specification
            holder.getView<View>(R.id.tv_cart_goods_spec).visible(!TextUtils.isEmpty(item.specification))
            // The icons are copied into the shared list before they are inflated.
            iconList.clear()
            iconList.addAll(item.bIcon)
            // Views are removed first because the flow layout of a recycled holder still holds the
            // previous item's icons.
            holder.getView<MaxFlowLayout>(R.id.fl_cart_goods_tag).removeAllViews()
            if (iconList.size > 0) {
                for (i in iconList.indices) {
                    // Each icon gets its own inflated view, shown at 14dp through
                    // ImageUtil.showPic.
                    val specView = View.inflate(context, R.layout.common_icon_item, null)
                    val iv_icon: ImageView = specView.findViewById(R.id.iv_icon)
                    ImageUtil.showPic(context, iconList[i], iv_icon, 14.dp2px.toFloat())
                    holder.getView<MaxFlowLayout>(R.id.fl_cart_goods_tag).addView(specView)
                }
            }
            // All three colour arguments pass the same red resource, so every part of the
            // formatted price is drawn in one colour.
            holder.getView<TextView>(R.id.tv_cart_goods_price)
                .text = item.currentPrice.pricesSizeShow(
                context,
                12,
                16,
                12,
                R.color.common_f40f0f,
                R.color.common_f40f0f,
                R.color.common_f40f0f,
                true,
                true,
                true
            )
            // The unit name follows the price after a slash, for example "/box".
            holder.getView<TextView>(R.id.tv_cart_goods_price_spec).text =
                "/${item.unitName}"

            ImageUtil.showPic(
                context,
                item.itemPromotionIcon,
                holder.getView<ImageView>(R.id.iv_cart_dynamic_tag),
                12.dp2px.toFloat()
            )

            // buyNum is shown as is, unlike in the dialog adapter, where zero or empty hides the
            // quantity.
            holder.getView<TextView>(R.id.tv_number).text = "x" + item.buyNum

            // The deposit amount is appended to a fixed prefix followed by the yuan sign.
            holder.getView<TextView>(R.id.tvAlready).text = "已付定金¥"+item.depositAmount
        }

    }
}
