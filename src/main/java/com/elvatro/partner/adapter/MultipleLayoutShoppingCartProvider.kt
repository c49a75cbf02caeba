/*
 * Binds one shopping-cart row of a multi-type RecyclerView list from a ShoppingCartBean. convert
 * first hides the row's optional groups and cancels the countdown left on the view by the previous
 * bind. It then shows only the parts that the item's flags, strings and promotion lists call for.
 * Images load through ImageUtil and Glide, and a Glide bitmap becomes a title tag only if the row
 * still holds the token set in the same bind. The provider's fields are shared by every row it
 * binds, so iconList and fixedCountDownTimer reflect only the most recent bind.
 */
package com.elvatro.partner.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.androidquery.GlideApp
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.common.widget.tagtextview.addTag
import com.elvatro.common.widget.tagtextview.config.TagConfig
import com.elvatro.common.widget.tagtextview.config.Type
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartBean
import com.elvatro.partner.utils.CalcUtil
import com.elvatro.partner.utils.FixedCountDownTimer
import com.elvatro.partner.utils.ImageUtil
import com.elvatro.partner.utils.ToastUtils
import com.elvatro.partner.utils.extend.copyToClipboard
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.dp2px
import com.elvatro.partner.utils.extend.pricesSizeShow
import com.elvatro.partner.utils.view.MaxFlowLayout

/**
 * Item provider for the cart row type: the multi-layout adapter picks it by itemViewType and
 * inflates layoutId. It binds only items that are ShoppingCartBean instances.
 */
class MultipleLayoutShoppingCartProvider : BaseItemProvider<BaseMultipleLayoutBean>() {

    /**
     * Set to false just before convert writes the quantity into et_cart_number and back to true
     * right after, so anything reading it sees false only during that bind-time write.
     */
    var listenForChanges: Boolean = false

    /**
     * Shared by all rows and overwritten by each countdown that starts, so it refers only to the
     * latest timer; per-row timers are tracked in countDownMap and in the row view's tag.
     */
    var fixedCountDownTimer: FixedCountDownTimer? = null

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the provider.
     */
    val handler = Handler()

    /**
     * Scratch list reused by every bind: cleared near the top of convert, then filled with bIcon
     * followed by promotionTargetIcon for the current item only.
     */
    var iconList: MutableList<String> = mutableListOf()
    /**
     * Holds one countdown timer per adapter position. Before a new countdown starts for a
     * position, the previous timer stored there is cancelled. Each bind also cancels the timer the
     * row view holds as a tag, so a reused row is not left with an older timer still writing into
     * it.
     */
    var countDownMap: SparseArray<FixedCountDownTimer> = SparseArray()

    init {
        // Registers the select icon as a child click view, so taps on iv_cart_select go to the
        // adapter's child-click callback rather than the row click.
        addChildClickViewIds(R.id.iv_cart_select)
    }

    /**
     * The adapter compares each item's type with this value to route cart items to this provider.
     */
    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_ITEM

    /**
     * Layout inflated for every row this provider binds; all view ids used in convert come from
     * it.
     */
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_item

    /**
     * Items that are not ShoppingCartBean are left unbound. Steps run top to bottom, and a later
     * step can override a visibility set by an earlier one; for example, group_limit_msg can be
     * set by both the limit loop and the DEPOSIT price block.
     */
    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {
        if (item is ShoppingCartBean) {

            // The row collapses to 0 x 0 and GONE when it is a deposit item not in edit mode, or
            // when isDepositVisible is false. For example, isDeposit=true with isEdit=false hides
            // it, while isDeposit=true, isEdit=true and isDepositVisible=true shows it at full
            // width.
            val toLayoutParams = helper.getView<ConstraintLayout>(R.id.cl_view).layoutParams
            if ((item.isDeposit && !item.isEdit) || !item.isDepositVisible) {
                helper.getView<ConstraintLayout>(R.id.cl_view).visibility = View.GONE
                toLayoutParams.height = 0
                toLayoutParams.width = 0
            } else {
                helper.getView<ConstraintLayout>(R.id.cl_view).visibility = View.VISIBLE
                toLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                toLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            helper.getView<TextView>(R.id.tvSkuCode).text = item.skuCode
            // The listener is replaced on each bind, so a recycled row copies the skuCode of the
            // item most recently bound to it.
            helper.getView<View>(R.id.llCopy).clickNoRepeat {
                context.copyToClipboard(item.skuCode)
                ToastUtils.showToastCenterNoTime("复制成功")
            }
            // Reassigning the changed params makes the view lay out again with the new size;
            // changing the fields alone would not request that.
            helper.getView<ConstraintLayout>(R.id.cl_view).layoutParams = toLayoutParams

            // Must run before the icons are gathered further down, or icons from earlier binds
            // would be added to this row too.
            iconList.clear()

            // Rows are recycled, so the optional groups are hidden here and each one is shown
            // again below only if this item needs it.
            helper.getView<Group>(R.id.group_presell).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_cart_goods_spec).visibility = View.GONE
            helper.getView<Group>(R.id.group_spu).visibility = View.GONE
            helper.getView<Group>(R.id.group_limit_msg).visibility = View.GONE
            helper.getView<Group>(R.id.group_seckill).visibility = View.GONE
            (helper.itemView.getTag(R.id.tv_seckill_time) as? FixedCountDownTimer)?.cancel()
            // INVISIBLE rather than GONE, so the tag area keeps its space even when the item has
            // no icons.
            helper.getView<Group>(R.id.group_flg).visibility = View.INVISIBLE
            helper.getView<Group>(R.id.group_dynamic_tag).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2).visibility = View.GONE
            helper.getView<Group>(R.id.group_estimate_price).visibility = View.GONE
            helper.getView<Group>(R.id.group_limit).visibility = View.GONE
            helper.getView<Group>(R.id.group_promote).visibility = View.GONE
            helper.getView<Group>(R.id.group_promote_text).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.llDeposit).visibility = View.GONE
            // Cleared first and then replaced by exactly one of the three backgrounds below.
            helper.getView<View>(R.id.cart_view_bg).background = null

            // isFirst is checked before isLast, so an item with both set gets the top-rounded
            // background. Rows with neither flag get a plain white background without rounded
            // corners.
            if (item.isFirst == true) {
                helper.getView<View>(R.id.cart_view_bg).background =
                    context.getDrawable(R.drawable.common_bg_corners_10dp_solid_ffffff_top)
            } else if (item.isLast == true) {
                helper.getView<View>(R.id.cart_view_bg).background =
                    context.getDrawable(R.drawable.common_bg_corners_10dp_solid_ffffff_bottom)
            } else {
                helper.getView<View>(R.id.cart_view_bg)
                    .setBackgroundColor(context.getColor(R.color.white))
            }

            // For non-deposit items, isOverStock "1" takes precedence over selected. For example,
            // isOverStock "1" with selected "1" still shows the noselected image.
            if (!item.isDeposit) {
                if (TextUtils.equals(item.isOverStock, "1")) {
                    helper.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_clear_noselected)
                } else if (TextUtils.equals(item.selected, "1")) {
                    helper.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_icon_selected)
                } else {
                    helper.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
                }
            } else {
                // For deposit items, isFinalPayment "0" shows the noselected image whatever
                // selected holds; otherwise selected decides as for normal items.
                if (TextUtils.equals(item.groupDeposit.isFinalPayment, "0")) {
                    helper.getView<ImageView>(R.id.iv_cart_select)
                        .setImageResource(R.mipmap.multipelayout_cart_clear_noselected)
                } else {
                    if (TextUtils.equals(item.selected, "1")) {
                        helper.getView<ImageView>(R.id.iv_cart_select)
                            .setImageResource(R.mipmap.multipelayout_cart_icon_selected)
                    } else {
                        helper.getView<ImageView>(R.id.iv_cart_select)
                            .setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
                    }
                }
            }

            //商品图片
            ImageUtil.showRoundPic(
                context,
                item.icon,
                helper.getView(R.id.iv_cart_goods_img),
                8
            )

            //商品活动图
            if (!TextUtils.isEmpty(item.goodsIconBanner)) {
                // Overlay image drawn over the main picture with the same 8 corner value; it is
                // hidden again when goodsIconBanner is empty.
                helper.getView<ImageView>(R.id.iv_cart_goods_img_huodong).visibility = View.VISIBLE
                ImageUtil.showRoundPic(
                    context,
                    item.goodsIconBanner,
                    helper.getView(R.id.iv_cart_goods_img_huodong),
                    8
                )
            } else {
                helper.getView<ImageView>(R.id.iv_cart_goods_img_huodong).visibility = View.GONE
            }

            //预售商品
            if (TextUtils.equals(item.presellStatus, "1")) {
                // Presale badge with its text and background; the group stays GONE from the reset
                // when presellStatus is not "1".
                helper.getView<Group>(R.id.group_presell).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_cart_presell).text = "预售"
                helper.getView<TextView>(R.id.tv_cart_presell)
                    .setBackgroundResource(R.drawable.common_bg_corners_22dp_solid_9c1aff)
            }

            //商品标题
            if (!TextUtils.isEmpty(item.goodsName)) {
                // Set on every bind, so no title text from a previously bound item remains.
                helper.getView<TextView>(R.id.tv_cart_goods_title).text = item.goodsName
            } else {
                // A null or empty goodsName still overwrites the old title, here with a single
                // space.
                helper.getView<TextView>(R.id.tv_cart_goods_title).text = " "
            }

            //A级别类型
            val tagToken = Any()
            // A new token is stored on the title view on each bind. The Glide callback compares it
            // by identity, so a bitmap for a row that has since been rebound for another item is
            // dropped.
            helper.getView<TextView>(R.id.tv_cart_goods_title).setTag(R.id.tv_cart_goods_title, tagToken)
            if (item.aIcon.size > 0) {
                // The load is asynchronous, so the tag is added to the title only when the bitmap
                // arrives and the row has not been rebound since. Only the first aIcon entry is
                // used.
                GlideApp.with(context)
                    .asBitmap()
                    .dontAnimate()
                    .load(item.aIcon[0])
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (helper.getView<TextView>(R.id.tv_cart_goods_title).getTag(R.id.tv_cart_goods_title) !== tagToken) return
                            val bitmapWidth = resource.width.toFloat()
                            val bitmapHeight = resource.height.toFloat()
                            // The image is scaled to a fixed height with its aspect ratio kept.
                            // For example, a 60 x 20 bitmap with 14.dp2px = 42 gives a width of 60
                            // / 20 * 42 = 126 px.
                            val height = 14.dp2px
                            val width = bitmapWidth / bitmapHeight * height
                            val tvConfig = TagConfig(Type.TEXT_IMAGE).apply {
                                imageBitmap = resource
                                drawableZoomType = 1
                                imageHeight = height
                                imageWidth = width.toInt()
                                textMarginImage = 2.dp2px
                                position = 0
                            }
                            helper.getView<TextView>(R.id.tv_cart_goods_title).addTag(tvConfig)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

            //商品规格
            if (!TextUtils.isEmpty(item.specification)) {
                // Shown only for a non-empty specification; otherwise it stays GONE from the
                // reset.
                helper.getView<TextView>(R.id.tv_cart_goods_spec).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_cart_goods_spec).text = item.specification
            }

            //多规格商品
            if (TextUtils.equals(item.isMultSpecs, "1")) {
                // Multi-spec items show the spec picker with the name of the currently chosen
                // spec.
                helper.getView<Group>(R.id.group_spu).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_goods_select_spec).text = item.currentSpecName
            }

            //限购提示语
            if (Integer.parseInt(item.salesLimitCount) > 0) {
                for (index in item.promotionInfos.indices) {
                    if (!TextUtils.isEmpty(item.promotionInfos[index].limitCountWord) && TextUtils.equals(
                            item.promotionId,
                            item.promotionInfos[index].promotionId
                        )
                    ) {
                        helper.getView<Group>(R.id.group_limit_msg).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_goods_limit_msg).text =
                            item.promotionInfos[index].limitCountWord
                        break
                    }
                }
            }


            // The add button's text color depends on whether buyNum has reached the limit. With
            // salesLimitCount 5, a buyNum of 5 gets the first color and 4 gets the second. A limit
            // of 0 always gets the second color.
            if (Integer.parseInt(item.salesLimitCount) > 0) {
                if (Integer.parseInt(item.salesLimitCount) == Integer.parseInt(item.buyNum)) {
                    helper.getView<TextView>(R.id.tv_add).setTextColor(Color.parseColor("#9e9e9e"))
                } else {
                    helper.getView<TextView>(R.id.tv_add).setTextColor(Color.parseColor("#212121"))
                }
            } else {
                helper.getView<TextView>(R.id.tv_add).setTextColor(Color.parseColor("#212121"))
            }

            //商品秒杀
            for (index in item.promotionInfos.indices) {
                if (!TextUtils.isEmpty(item.promotionInfos[index].promotionId)
                    && TextUtils.equals(item.promotionId,
                        item.promotionInfos[index].promotionId)
                    && TextUtils.equals(item.promotionInfos[index].type, "SINGLE_SECKILL")
                ) {
                    helper.getView<Group>(R.id.group_seckill).visibility = View.VISIBLE
                    try {
                        // distanceEndTime is read as seconds and turned into milliseconds for the
                        // timer. A parse failure jumps to the catch with group_seckill already
                        // visible.
                        val distanceEndTime =
                            item.promotionInfos[index].distanceEndTime.toLong()
                        // Values 1 through 86439 start a countdown. For example, 3600 runs
                        // 3,600,000 ms with a tick every 1000 ms. Values of 86440 or more hide the
                        // group, and 0 or below show the ended text.
                        if (1 <= distanceEndTime && distanceEndTime < 86440) {
                            //                        设置秒杀时间
                            if (countDownMap.get(helper.position) != null) {
                                countDownMap.get(helper.position).cancel()
                            }
                            // A row that showed an ended sale shows the live time again.
                            helper.getView<TextView>(R.id.tv_cart_seckill_msg).text = ""
                            helper.getView<TextView>(R.id.tv_seckill_time).visibility = View.VISIBLE

                            // Also overwrites the shared field with this row's timer.
                            fixedCountDownTimer =
                                FixedCountDownTimer(distanceEndTime * 1000, 1000).start()
                            fixedCountDownTimer!!.setListener(object :
                                FixedCountDownTimer.Listener {
                                // These callbacks capture helper. A rebind of this view holder
                                // cancels the timer first, so ticks reach only this item's row.
                                override fun onTick(millisUntilFinished: Long) {
                                    // CalcUtil splits the remaining milliseconds into hour, minute
                                    // and second strings, which are joined with " : " and followed
                                    // by trailing spaces.
                                    val datePeriod =
                                        CalcUtil.getDatePeriod(millisUntilFinished)
                                    helper.getView<TextView>(R.id.tv_seckill_time).text =
                                        datePeriod.hour + " : " + datePeriod.minute + " : " + datePeriod.second + "   "
                                }

                                // The time view stays visible and shows zeros next to the ended
                                // text.
                                override fun onFinish() {
                                    helper.getView<TextView>(R.id.tv_cart_seckill_msg).text = "  |  秒杀已结束"
                                    helper.getView<TextView>(R.id.tv_seckill_time).text =
                                        "00 : 00 : 00"
                                }
                            })

                            // The tag is what the next bind of this view cancels near the top of
                            // convert; the map entry is what a later countdown at the same
                            // position cancels.
                            helper.itemView.setTag(R.id.tv_seckill_time, fixedCountDownTimer)
                            countDownMap.put(helper.position, fixedCountDownTimer)
                        } else {
                            if (item.promotionInfos[index].distanceEndTime.toLong() > 86439) {
                                helper.getView<Group>(R.id.group_seckill).visibility = View.GONE
                            } else {
                                // Reached for values of 0 or below: the ended text is shown and
                                // the running time is hidden.
                                helper.getView<Group>(R.id.group_seckill).visibility = View.VISIBLE
                                helper.getView<TextView>(R.id.tv_cart_seckill_msg).text =
                                    "  |  秒杀已结束"
                                helper.getView<TextView>(R.id.tv_seckill_time).visibility =
                                    View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        // The error is only printed, and the break below still ends the loop, so
                        // no later promotion is tried.
                        e.printStackTrace()
                    }
                    break
                }
            }

            //商品icon包含B标和特殊活动信息icon
            if (item.bIcon.size > 0) {
                // B icons are added before the promotion target icons, and the flow layout shows
                // them in that order.
                iconList.addAll(item.bIcon)
            }
            if (item.promotionTargetIcon.size > 0) {
                iconList.addAll(item.promotionTargetIcon)
            }
            if (iconList.size > 0) {
                helper.getView<Group>(R.id.group_flg).visibility = View.VISIBLE
                // Old icon views are removed only when there are new icons. With none, the
                // previous views stay but are hidden because group_flg stays INVISIBLE.
                helper.getView<MaxFlowLayout>(R.id.fl_cart_goods_tag).removeAllViews()
                for (i in iconList.indices) {
                    // A new icon view is inflated for every entry on every bind, and each is
                    // loaded at a 14dp size.
                    val icon = View.inflate(context, R.layout.common_icon_item, null)
                    val iv_icon = icon.findViewById<View>(R.id.iv_icon) as ImageView
                    ImageUtil.showPic(context, iconList[i], iv_icon, 14.dp2px.toFloat())
                    helper.getView<MaxFlowLayout>(R.id.fl_cart_goods_tag).addView(icon)
                }
            }

            //商品金额
            if (TextUtils.equals(item.groupType, "DEPOSIT")) {
                // This limit lookup does not check salesLimitCount, so DEPOSIT items can show a
                // limit word even when the limit is 0.
                helper.getView<LinearLayout>(R.id.llDeposit).visibility = View.VISIBLE
                for (promotion in item.promotionInfos) {
                    if (!TextUtils.isEmpty(promotion.limitCountWord) && TextUtils.equals(
                            item.promotionId,
                            promotion.promotionId
                        )
                    ) {
                        helper.getView<Group>(R.id.group_limit_msg).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_goods_limit_msg).text = promotion.limitCountWord
                        break
                    }
                }
                // The deposit amount takes the 12/16/12 sizes and common_f40f0f colors that other
                // rows use for their current price. For DEPOSIT items, the current price drops to
                // 10/14/10 in common_9e9e9e.
                helper.getView<TextView>(R.id.tvDepositGoodsPrice).text = item.depositAmount.pricesSizeShow(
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
                helper.getView<TextView>(R.id.tv_cart_goods_price).text = item.currentPrice.pricesSizeShow(
                    context,
                    10,
                    14,
                    10,
                    R.color.common_9e9e9e,
                    R.color.common_9e9e9e,
                    R.color.common_9e9e9e,
                    true,
                    true,
                    true
                )
                // Unit suffix for the deposit price line, in the form "/" plus unitName.
                helper.getView<TextView>(R.id.tvDepositGoodsPriceSpec)
                    .text = "/" + item.unitName
            } else {
                helper.getView<TextView>(R.id.tv_cart_goods_price).text = item.currentPrice.pricesSizeShow(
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
            }

            // isDeposit is a flag separate from groupType "DEPOSIT". Deposit items hide the
            // sold-out group and show the quantity as "x" plus buyNum along with the paid deposit
            // amount.
            if (item.isDeposit) {
                helper.getView<Group>(R.id.group_sold_out).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_number).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_number).text = "x${item.buyNum}"
                helper.getView<TextView>(R.id.tvAlready).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvAlready).text = "已付定金¥" + item.depositAmount
                helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2).visibility = View.VISIBLE
                helper.getView<Group>(R.id.group_dynamic_tag).visibility = View.GONE
                // itemPromotionIcon takes precedence over fullFoldIcon, and the tag image is
                // hidden when both are empty. group_dynamic_tag stays GONE in every case.
                when {
                    !TextUtils.isEmpty(item.itemPromotionIcon) -> {
                        ImageUtil.showPic(
                            context,
                            item.itemPromotionIcon,
                            helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2),
                            12.dp2px.toFloat()
                        )
                    }
                    !TextUtils.isEmpty(item.fullFoldIcon) -> {
                        ImageUtil.showPic(
                            context,
                            item.fullFoldIcon,
                            helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2),
                            12.dp2px.toFloat()
                        )
                    }
                    else -> {
                        helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2).visibility = View.GONE
                    }
                }
            } else {
                // Non-deposit items show group_sold_out and hide the quantity and deposit texts,
                // then pick the tag icon by the same precedence as deposit items.
                helper.getView<Group>(R.id.group_sold_out).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_number).visibility = View.GONE
                helper.getView<TextView>(R.id.tvAlready).visibility = View.GONE
                helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2).visibility = View.VISIBLE
                helper.getView<Group>(R.id.group_dynamic_tag).visibility = View.GONE
                when {
                    !TextUtils.isEmpty(item.itemPromotionIcon) -> {
                        ImageUtil.showPic(
                            context,
                            item.itemPromotionIcon,
                            helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2),
                            12.dp2px.toFloat()
                        )
                    }
                    !TextUtils.isEmpty(item.fullFoldIcon) -> {
                        ImageUtil.showPic(
                            context,
                            item.fullFoldIcon,
                            helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2),
                            12.dp2px.toFloat()
                        )
                    }
                    else -> {
                        helper.getView<Group>(R.id.group_dynamic_tag).visibility = View.GONE
                        helper.getView<ImageView>(R.id.iv_cart_dynamic_tag2).visibility = View.GONE
                    }
                }
            }

            // Unit suffix after the main price, set for every item.
            helper.getView<TextView>(R.id.tv_cart_goods_price_spec).text = "/" + item.unitName

            listenForChanges = false
            helper.getView<TextView>(R.id.et_cart_number).text = item.buyNum
            listenForChanges = true

            // The estimate group is shown only when showEstimatePrice is "1"; its text, price and
            // unit come straight from the item.
            if (TextUtils.equals(item.showEstimatePrice, "1")) {
                helper.getView<Group>(R.id.group_estimate_price).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_estimate_text).text = item.estimateWord
                helper.getView<TextView>(R.id.tv_estimate_price).text = item.estimatedPrice
                helper.getView<TextView>(R.id.tv_estimate_unit).text = "/" + item.unitName
            }

            // Any value above 0 shows stockWord, even an empty one. Otherwise the group appears
            // only when stockWord has text. Note that the select icon above checks isOverStock
            // against "1" exactly, so "2" shows this group but not the noselected icon.
            if (Integer.parseInt(item.isOverStock) > 0) {
                helper.getView<Group>(R.id.group_limit).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_goods_limit).text = item.stockWord
            } else {
                if (!TextUtils.isEmpty(item.stockWord)) {
                    helper.getView<Group>(R.id.group_limit).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_goods_limit).text = item.stockWord
                }
            }

            // The promotion picker is hidden whenever each list holds at most one entry. For
            // example, 1 and 1 are hidden, while 2 shared and 0 promotions go to the else branch.
            if ((item.sharePromotionInfo.size == 0 && item.promotionInfos.size == 0) ||
                (item.sharePromotionInfo.size == 1 && item.promotionInfos.size == 1) ||
                (item.sharePromotionInfo.size == 0 && item.promotionInfos.size == 1) ||
                (item.sharePromotionInfo.size == 1 && item.promotionInfos.size == 0)
            ) {
                helper.getView<Group>(R.id.group_promote).visibility = View.GONE
                helper.getView<Group>(R.id.group_promote_text).visibility = View.GONE
            } else {
                // DEPOSIT items ignore sharePromotionInfo here and show the picker only when
                // promotionInfos has more than one entry. With no entries, the groups stay GONE
                // from the reset.
                if (TextUtils.equals(item.groupType, "DEPOSIT")) {
                    if (item.promotionInfos.size > 0) {
                        if (item.promotionInfos.size > 1) {
                            helper.getView<Group>(R.id.group_promote).visibility = View.VISIBLE
                            helper.getView<Group>(R.id.group_promote_text).visibility = View.VISIBLE
                            for (index in item.promotionInfos.indices) {
                                // The title of the first entry whose isDefault is "1" is shown,
                                // together with the label used for promotionInfos.
                                if (TextUtils.equals(
                                        item.promotionInfos[index].isDefault,
                                        "1"
                                    )
                                ) {
                                    helper.getView<TextView>(R.id.tv_promote).text =
                                        item.promotionInfos[index].title
                                    helper.getView<TextView>(R.id.tv_select_promote).text = "换促销"
                                    break
                                }
                            }
                        } else {
                            helper.getView<Group>(R.id.group_promote).visibility = View.GONE
                            helper.getView<Group>(R.id.group_promote_text).visibility = View.GONE
                        }
                    }
                } else {
                    // When both lists have entries, promotionInfos supplies the default title and
                    // label.
                    if (item.sharePromotionInfo.size > 0 && item.promotionInfos.size > 0) {
                        helper.getView<Group>(R.id.group_promote).visibility = View.VISIBLE
                        helper.getView<Group>(R.id.group_promote_text).visibility = View.VISIBLE
                        for (index in item.promotionInfos.indices) {
                            if (TextUtils.equals(item.promotionInfos[index].isDefault, "1")) {
                                helper.getView<TextView>(R.id.tv_promote).text =
                                    item.promotionInfos[index].title
                                helper.getView<TextView>(R.id.tv_select_promote).text = "换促销"
                                break
                            }
                        }
                    } else if (item.sharePromotionInfo.size > 0 && item.promotionInfos.size == 0) {
                        helper.getView<Group>(R.id.group_promote).visibility = View.VISIBLE
                        helper.getView<Group>(R.id.group_promote_text).visibility = View.VISIBLE
                        if (item.sharePromotionInfo.size > 1) {
                            helper.getView<Group>(R.id.group_promote).visibility = View.VISIBLE
                            helper.getView<Group>(R.id.group_promote_text).visibility = View.VISIBLE
                            for (index in item.sharePromotionInfo.indices) {
                                if (TextUtils.equals(item.sharePromotionInfo[index].isDefault, "1")) {
                                    helper.getView<TextView>(R.id.tv_promote).text =
                                        item.sharePromotionInfo[index].title
                                    helper.getView<TextView>(R.id.tv_select_promote).text = "换满减"
                                    break
                                }
                            }
                        } else {
                            helper.getView<Group>(R.id.group_promote).visibility = View.GONE
                            helper.getView<Group>(R.id.group_promote_text).visibility = View.GONE
                        }
                    } else if (item.sharePromotionInfo.size == 0 && item.promotionInfos.size > 0) {
                        helper.getView<Group>(R.id.group_promote).visibility = View.VISIBLE
                        helper.getView<Group>(R.id.group_promote_text).visibility = View.VISIBLE
                        for (index in item.promotionInfos.indices) {
                            if (TextUtils.equals(item.promotionInfos[index].isDefault, "1")) {
                                helper.getView<TextView>(R.id.tv_promote).text =
                                    item.promotionInfos[index].title
                                helper.getView<TextView>(R.id.tv_select_promote).text = "换促销"
                                break
                            }
                        }
                    } else {
                        helper.getView<Group>(R.id.group_promote).visibility = View.GONE
                        helper.getView<Group>(R.id.group_promote_text).visibility = View.GONE
                    }
                }
            }

            // Tapping the overlay background hides the long-press group and reports the click to
            // ClickTracker. The listener is replaced on each bind.
            helper.getView<View>(R.id.view_clicklong_bg).setOnClickListener { view ->
                helper.getView<Group>(R.id.group_clicklong).visibility = View.GONE
                ClickTracker.trackViewOnClick(view)
            }
            // The overlay's visibility is set from item.isLongClick on each bind, so a recycled
            // row does not keep another item's overlay.
            if (item.isLongClick) {
                helper.getView<Group>(R.id.group_clicklong).visibility = View.VISIBLE
            } else {
                helper.getView<Group>(R.id.group_clicklong).visibility = View.GONE
            }
        }
    }

}
