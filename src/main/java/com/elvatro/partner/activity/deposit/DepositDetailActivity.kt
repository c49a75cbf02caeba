/*
 * Shows one deposit order, either a main order or one of its sub orders, and fills the screen once
 * the presenter returns its data. init reads the store, order number, index and main-or-sub flag
 * from the intent, then asks the presenter for the matching detail. The presenter answers through
 * getDepositDetailSuccess, which rebuilds each section: a countdown or tip banner, the order
 * number with copy, the delivery address for sub orders, goods rows, expandable amount rows and a
 * bottom key/value list. index changes price colours and where the tip goes. countDownTimer is
 * shared with onDestroy, which cancels it.
 */
package com.elvatro.partner.activity.deposit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidquery.GlideApp
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.common.widget.tagtextview.addTag
import com.elvatro.common.widget.tagtextview.config.TagConfig
import com.elvatro.common.widget.tagtextview.config.Type
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.deposit.BottomShow
import com.elvatro.partner.model.deposit.DepositDetailBean
import com.elvatro.partner.mvp.deposit.DepositDetailPresenter
import com.elvatro.partner.mvp.deposit.DepositDetailView
import com.elvatro.partner.utils.DateUtil
import com.elvatro.partner.utils.ToastUtils
import com.elvatro.partner.utils.extend.copyToClipboard
import com.elvatro.partner.utils.extend.dp2px
import com.elvatro.partner.utils.extend.gImage
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.pricesSizeShow
import com.elvatro.partner.utils.extend.pricesSizeShows
import com.elvatro.partner.utils.extend.visible
import com.elvatro.partner.utils.view.MaxFlowLayout

/**
 * The presenter field is lateinit and is used in init without being assigned here, so it must
 * already be set when init runs.
 */
@CreatePresenter(presenter = [DepositDetailPresenter::class])
class DepositDetailActivity : BaseMvpActivity<DepositDetailPresenter>(), DepositDetailView {
    @PresenterVariable
    private lateinit var  presenter: DepositDetailPresenter
    /**
     * Bound in init, so init must run before getDepositDetailSuccess uses it for the bottom list.
     */
    private lateinit var  rvBottomShow: RecyclerView
    /**
     * Sent to the presenter and passed on to every screen opened from a goods row.
     */
    private var storeId = ""
    /**
     * Only set when isMain is true; otherwise it stays empty.
     */
    private var depNo = ""
    /**
     * Only set when isMain is false.
     */
    private var depSubNo = ""
    /**
     * Comes from the intent, with -1 when absent. The value 0 makes deposit prices red, and 3 or 4
     * puts the tip into tvMsg instead of tvTimes. It is passed on unchanged to child screens.
     */
    private var index = -1
    /**
     * Decides which presenter call loads the data, which number is shown and copied, and whether
     * the address block is handled.
     */
    private var isMain = true
    /**
     * Only non-null while a payment countdown runs; it is replaced on each success callback and
     * cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getContentView(): Int {
        return R.layout.activity_deposit_detail
    }

    /**
     * Reads the extras first because the presenter calls below need the store id and order number.
     */
    override fun init() {
        rvBottomShow = aq.id(R.id.rvBottomShow).view as RecyclerView
        storeId = intent.getStringExtra("storeId")
        index = intent.getIntExtra("index", -1)
        isMain = intent.getBooleanExtra("isMain", true)
        // A main order is loaded by depNo and a sub order by depSubNo, so only one of those fields
        // is ever filled per screen.
        if (isMain) {
            depNo = intent.getStringExtra("depNo")
            presenter.getMainDetail(depNo, storeId)
        } else {
            depSubNo = intent.getStringExtra("depSubNo")
            presenter.getSubDetail(depSubNo, storeId)
        }

    }

    /**
     * Rebuilds every section from the bean. The goods, amount and bottom containers are cleared or
     * replaced first, so a repeated call does not add duplicate rows. isShowDetail only controls
     * how the arrow on each amount row is shown.
     */
    override fun getDepositDetailSuccess(it: DepositDetailBean,isShowDetail: Boolean) {
        initMenu(it.statusWord, "")
        // Stops any earlier countdown so that two timers never write into tvTimes at once.
        countDownTimer?.cancel()
        countDownTimer = null
        // payCountDown is a string of seconds, converted to milliseconds with one tick per second.
        // For example, "90" gives a 90 000 ms timer. An empty, zero or negative value skips the
        // timer and falls through to the tip text.
        if (it.payCountDown.isNotNullOrEmpty() && it.payCountDown.toLong() > 0) {
            aq.id(R.id.llMsg).visible()
            countDownTimer = object : CountDownTimer(it.payCountDown.toLong() * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The formatted string must split on "_" into at least three parts, because
                    // parts 0 to 2 are joined with colons. If the result were "00_01_30", the
                    // label would read "00:01:30". Empty trailing parts are dropped before
                    // indexing.
                    val s = DateUtil.formatLongToTimeStrThree(millisUntilFinished)
                    val time = s.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    aq.id(R.id.tvTimes).text(time[0] + ":" + time[1] + ":" + time[2])
                }

                // Leaves a zeroed clock on screen once the time runs out, instead of the last tick
                // value.
                override fun onFinish() {
                    aq.id(R.id.tvTimes).text("00:00:00")
                }
            }.start()
        } else {
            // With no countdown, a non-empty tipRemind still shows the banner. For index 3 or 4 it
            // goes into tvMsg; for any other index it reuses tvTimes, and the other view is
            // hidden.
            if (!TextUtils.isEmpty(it.tipRemind)) {
                aq.id(R.id.llMsg).visible()
                if (index == 3 || index == 4) {
                    aq.id(R.id.tvMsg).text(it.tipRemind).visible()
                    aq.id(R.id.tvTimes).gone()
                } else {
                    aq.id(R.id.tvTimes).text(it.tipRemind).visible()
                    aq.id(R.id.tvMsg).gone()
                }
            } else {
                aq.id(R.id.llMsg).gone()
            }
        }
        // The order number label and the copy button always refer to the same number: depNo for a
        // main order, depSubNo for a sub order. Copying also shows a centred toast.
        if (isMain) {
            aq.id(R.id.tvOrderInfoNumber).text("定金单号：" + it.depNo)
            aq.id(R.id.tvCopy).clicked { _ ->
                copyToClipboard(it.depNo)
                ToastUtils.showToastCenter("复制成功")
            }
        } else {
            aq.id(R.id.tvOrderInfoNumber).text("定金单号：" + it.depSubNo)
            aq.id(R.id.tvCopy).clicked { _ ->
                copyToClipboard(it.depSubNo)
                ToastUtils.showToastCenter("复制成功")
            }

            // The block is shown when deliveryInfo exists and its address is not the empty string.
            // The text is the address on one line, then consignee and mobile joined by a space on
            // the next.
            if(it.deliveryInfo != null && it.deliveryInfo?.address != ""){
                aq.id(R.id.clAddress).visible()
                aq.id(R.id.tvLogisticsAddress).text("${it.deliveryInfo?.address}\n${it.deliveryInfo?.consignee} ${it.deliveryInfo?.consigneeMobile}")
            }else{
                aq.id(R.id.clAddress).gone()
            }

        }

        // Goods rows are inflated by hand into llGoodsItem, which is emptied first. An empty or
        // missing list empties and hides the container.
        if (it.goodsList.isNotNullOrEmpty()) {
            aq.id(R.id.llGoodsItem).removeAllViews()
            for (i in it.goodsList.indices) {
                val itemView =
                    LayoutInflater.from(this)
                        .inflate(R.layout.deposit_list_one_goods_item, null)
                itemView.findViewById<View>(R.id.viewEmptys).visibility = View.VISIBLE
                // Every row except the last gets a divider. The last uses INVISIBLE rather than
                // GONE, so it keeps the same height as the others.
                if (i != it.goodsList.size - 1) {
                    itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.viewLine).visibility = View.INVISIBLE
                }
                val ivGoodsImg = itemView.findViewById<ShapeableImageView>(R.id.ivGoodsImg)
                // The image is only requested when the icon is non-empty; otherwise the view keeps
                // what the layout gives it.
                if (!TextUtils.isEmpty(it.goodsList[i].icon)) {
                    ivGoodsImg.gImage(it.goodsList[i].icon)
                }
                val tvGoodsName = itemView.findViewById<TextView>(R.id.tvGoodsName)
                tvGoodsName.text = it.goodsList[i].goodsName
                //商品角标
                if (it.goodsList[i].aIcon.isNotNullOrEmpty()) {
                    // Only the first aIcon entry is loaded. It arrives as a bitmap and is added as
                    // an image tag at position 0 of the name text. Its width keeps the bitmap's
                    // aspect ratio against 15dp: a 60×30 bitmap gives 2 × 15dp = 30dp. The drawn
                    // height is set to 14dp.
                    GlideApp.with(tvGoodsName.context)
                        .asBitmap()
                        .load(it.goodsList[i].aIcon[0])
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(p0: Bitmap, p1: Transition<in Bitmap>?) {
                                val width = p0.width.toFloat()
                                val height = p0.height.toFloat()
                                val width1 = width / height * 15.dp2px
                                val imgTag = TagConfig(Type.IMAGE)
                                imgTag.setImageBitmap(p0)
                                imgTag.setDrawableZoomType(1);
                                imgTag.imageHeight = 14.dp2px
                                imgTag.imageWidth = width1.toInt()
                                imgTag.textMarginImage = 2.dp2px
                                imgTag.position = 0
                                tvGoodsName.addTag(imgTag)
                            }

                            // Nothing is released here; the tag added in onResourceReady stays on
                            // the text view.
                            override fun onLoadCleared(p0: Drawable?) {

                            }

                        });

                }
                // Shows the SKU code and the specification separated by one space.
                itemView.findViewById<TextView>(R.id.tvGoodsSpec).text = it.goodsList[i].skuCode + " " + it.goodsList[i].specification
                // With no deposit amount, the price and its tag become INVISIBLE, so the row keeps
                // its layout.
                if (TextUtils.isEmpty(it.goodsList[i].depositAmount)) {
                    itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvPriceTag).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvPriceTag).visibility = View.VISIBLE
                    // index 0 draws the deposit price and its tag in red; every other index,
                    // including the default -1, uses grey.
                    if (index == 0) {
                        itemView.findViewById<TextView>(R.id.tvPrice).text = it.goodsList[i].depositAmount.pricesSizeShow(
                            this,
                            12,
                            16,
                            13, R.color.rg_red, R.color.rg_red,
                            R.color.rg_red, true, true, true
                        )
                        itemView.findViewById<TextView>(R.id.tvPriceTag).setTextColor(resources.getColor(R.color.rg_red, null))
                    } else {
                        itemView.findViewById<TextView>(R.id.tvPrice).text = it.goodsList[i].depositAmount.pricesSizeShow(
                            this,
                            12,
                            16,
                            13, R.color.grey_600,
                            R.color.grey_600, R.color.grey_600, true, true, true
                        )
                        itemView.findViewById<TextView>(R.id.tvPriceTag).setTextColor(resources.getColor(R.color.grey_600, null))
                    }
                }
                //商品角标集合
                if (it.goodsList[i].bIcon.isNotNullOrEmpty()) {
                    itemView.findViewById<View>(R.id.flGoodsTag).visible(true)
                    itemView.findViewById<MaxFlowLayout>(R.id.flGoodsTag).removeAllViews()
                    for (j in it.goodsList[i].bIcon.indices) {
                        val inflate = View.inflate(
                            this,
                            R.layout.order_detail_icon_item,
                            null
                        )
                        val ivIcon = inflate.findViewById<ImageView>(R.id.iv_icon)
                        ivIcon.gImage(it.goodsList[i].bIcon[j])
                        itemView.findViewById<MaxFlowLayout>(R.id.flGoodsTag).addView(inflate)
                    }
                } else {
                    itemView.findViewById<View>(R.id.flGoodsTag).visible(false)
                    itemView.findViewById<MaxFlowLayout>(R.id.flGoodsTag).removeAllViews()
                }
                //修改右上角商品标签
                if (it.goodsList[i].itemPromotionIcon.isNotNullOrEmpty()) {
                    itemView.findViewById<ImageView>(R.id.ivDynamicTag).visibility = View.VISIBLE
                    val imgIcon = itemView.findViewById<ImageView>(R.id.ivDynamicTag)
                    imgIcon.gImage(it.goodsList[i].itemPromotionIcon)
                } else {
                    itemView.findViewById<ImageView>(R.id.ivDynamicTag).visibility = View.GONE
                }

                // Unit suffix shown after the current price, for example "/" followed by the unit
                // name.
                itemView.findViewById<TextView>(R.id.tvOneGoodsPriceSpec).text = "/" + it.goodsList[i].unitName
                itemView.findViewById<TextView>(R.id.tvOneGoodsPrice).text =it.goodsList[i].currentPrice.pricesSizeShow(
                    this,12,
                    16,
                    13,R.color.grey_900,R.color.grey_900,
                    R.color.grey_900,true, true, true
                )
                // Quantity is written as "x" followed by buyNum, for example "x3".
                itemView.findViewById<TextView>(R.id.tvGoodsNumber).text = "x" + it.goodsList[i].buyNum
                // The target depends on the bean-level jumpType, but the order numbers come from
                // the tapped goods item. "subList" opens the sub list by depNo; "subDetail" and
                // "mainDetail" open another copy of this screen with isMain false or true. Any
                // other value makes the tap do nothing. index and storeId are always passed on.
                itemView.setOnClickListener { _ ->

                    if (it.jumpType == "subList") {
                        val putExtra = Intent(this, DepositSubListActivity::class.java)
                            .putExtra("depNo", it.goodsList[i].depNo).putExtra("index", index).putExtra("storeId", storeId)
                        startActivity(
                            putExtra
                        )
                    } else if (it.jumpType == "subDetail") {
                        val putExtra = Intent(this, DepositDetailActivity::class.java)
                            .putExtra("depSubNo", it.goodsList[i].depSubNo).putExtra("index", index).putExtra("storeId", storeId).putExtra("isMain",false)
                        startActivity(
                            putExtra

                        )
                    } else if (it.jumpType == "mainDetail") {
                        val putExtra = Intent(this, DepositDetailActivity::class.java)
                            .putExtra("depNo", it.goodsList[i].depNo).putExtra("index", index).putExtra("storeId", storeId).putExtra("isMain",true)
                        startActivity(
                            putExtra

                        )
                    }

                }
                aq.id(R.id.llGoodsItem).addView(itemView)
            }

        } else {
            aq.id(R.id.llGoodsItem).removeAllViews().gone()
        }

        // Amount rows are rebuilt into llDiscount, which is shown and emptied first. An empty or
        // missing list hides and empties it.
        if (it.amountInfo.isNotNullOrEmpty()) {
            aq.id(R.id.llDiscount).visible().removeAllViews()
            for (i in it.amountInfo.indices) {
                val itemView =
                    LayoutInflater.from(this)
                        .inflate(R.layout.deposit_amount_item, null)
                val tvDetailName = itemView.findViewById<TextView>(R.id.tv_detail_name)
                val tv_detail_item_price_tag = itemView.findViewById<TextView>(R.id.tv_detail_item_price_tag)
                val tvDetailPrice = itemView.findViewById<TextView>(R.id.tv_detail_price)
                val ivSelectPromoteArrows = itemView.findViewById<ImageView>(R.id.iv_select_promote_arrows)
                val llItemDynamic = itemView.findViewById<LinearLayout>(R.id.ll_item_item_dynamic)
                val viewLine = itemView.findViewById<View>(R.id.viewLine)
                val viewBg = itemView.findViewById<View>(R.id.view_bg)
                //初始化无动态标签
                llItemDynamic.visibility = View.GONE
                //初始化隐藏动态标签
                tv_detail_item_price_tag.visibility = View.GONE

                tvDetailName.text = it.amountInfo[i].key
                // A non-empty colorVal is passed as a colour string to pricesSizeShows. Without
                // it, the fixed grey_900 resource goes through pricesSizeShow.
                if (!TextUtils.isEmpty(it.amountInfo[i].colorVal)) {
                    tvDetailPrice.text = it.amountInfo[i].value.pricesSizeShows(this, 14, 18, 14,
                        it.amountInfo[i].colorVal,
                        it.amountInfo[i].colorVal,
                        it.amountInfo[i].colorVal, true, true, true)
                } else {
                    tvDetailPrice.text = it.amountInfo[i].value.pricesSizeShow(this, 14,
                        18,
                        14, R.color.grey_900, R.color.grey_900,
                        R.color.grey_900, true, true, true)
                }
                // Expand or collapse the sub items of this amount row
                viewBg.setOnClickListener { _ ->
                    if (it.amountInfo[i].subItems.isNotNullOrEmpty()) {
                        // The current visibility of the sub-item container is the toggle state. A
                        // row without sub items ignores taps, so its arrow never changes.
                        if (llItemDynamic.visibility == View.VISIBLE) {
                            llItemDynamic.visibility = View.GONE
                            ivSelectPromoteArrows.setImageResource(R.mipmap.common_icon_bottom_arrows_757575)
                            viewLine.visibility = View.GONE
                            // llDiscount is shared by all rows. Collapsing any row resets its
                            // bottom padding to 0, even if another row is still open.
                            aq.id(R.id.llDiscount).setPadding(0, 0, 0, 0)
                        } else {
                            llItemDynamic.visibility = View.VISIBLE
                            ivSelectPromoteArrows.setImageResource(R.mipmap.common_icon_up_arrows_757575)
                            // The divider under the sub items appears only for the first row, and
                            // only when it has more than one sub item.
                            if (it.amountInfo[i].subItems != null && i == 0 && it.amountInfo[i].subItems.size > 1) {
                                viewLine.visibility = View.VISIBLE
                            } else {
                                viewLine.visibility = View.GONE
                            }
                            if (it.amountInfo[i].subItems != null && it.amountInfo[i].subItems.size > 0) {
                                // When expanded, llDiscount gets 10dp of bottom padding.
                                aq.id(R.id.llDiscount).setPadding(0, 0, 0, 10.dp2px)
                            } else {
                                aq.id(R.id.llDiscount).setPadding(0, 0, 0, 0)
                            }
                        }
                    }
                }
                // Sub items are inflated up front into the container, which starts GONE. The click
                // handler above only changes visibility and never inflates anything.
                if (it.amountInfo[i].subItems.isNotNullOrEmpty()) {
                    llItemDynamic.removeAllViews()
                    for (z in it.amountInfo[i].subItems.indices) {
                        val dynamicItem =
                            LayoutInflater.from(this)
                                .inflate(R.layout.common_notarize_order_dialog_detail_item, null)
                        val tvDiscountName = dynamicItem.findViewById<TextView>(R.id.tv_discount_name)
                        val tvDiscountPrice = dynamicItem.findViewById<TextView>(R.id.tv_discount_price)
                        val tvDiscountItemPriceTag =
                            dynamicItem.findViewById<TextView>(R.id.tv_discount_item_price_tag)

                        tvDiscountItemPriceTag.visible(false)
                        tvDiscountName.text = it.amountInfo[i].subItems[z].key
                        // colorKey goes through Color.parseColor, so it must be a form that method
                        // accepts, such as "#RRGGBB". Otherwise it throws
                        // IllegalArgumentException.
                        if (!TextUtils.isEmpty(it.amountInfo[i].subItems[z].colorKey)) {
                            tvDiscountName.setTextColor(
                                Color.parseColor(
                                    it.amountInfo[i].subItems[z].colorKey
                                )
                            )
                        }
                        // Follows the same colour rule as the parent row, with smaller text sizes.
                        if (!TextUtils.isEmpty(it.amountInfo[i].subItems[z].colorVal)) {
                            tvDiscountPrice.text = it.amountInfo[i].subItems[z].value.pricesSizeShows(this, 12, 16, 12,
                                it.amountInfo[i].subItems[z].colorVal,
                                it.amountInfo[i].subItems[z].colorVal,
                                it.amountInfo[i].subItems[z].colorVal,
                                true, true, true)
                        } else {
                            tvDiscountPrice.text = it.amountInfo[i].subItems[z].value.pricesSizeShow(this, 12, 16, 12,
                                R.color.grey_900, R.color.grey_900, R.color.grey_900, true, true, true)
                        }
                        llItemDynamic.addView(dynamicItem)
                    }
                }
                when {
                    // When isShowDetail is true, the arrow is VISIBLE for rows with sub items and
                    // INVISIBLE for rows without, so the columns stay aligned. When isShowDetail
                    // is false, it is GONE, but the tap handler still expands rows that have sub
                    // items.
                    isShowDetail && it.amountInfo[i].subItems.isNotNullOrEmpty() -> {
                        ivSelectPromoteArrows.visibility = View.VISIBLE
                    }
                    isShowDetail && !it.amountInfo[i].subItems.isNotNullOrEmpty() -> {
                        ivSelectPromoteArrows.visibility = View.INVISIBLE
                    }
                    else -> {
                        ivSelectPromoteArrows.visibility = View.GONE
                    }
                }

                aq.id(R.id.llDiscount).addView(itemView)
            }
        } else {
            aq.id(R.id.llDiscount).gone().removeAllViews()
        }

        // The bottom key/value list is shown only when bottomShow has at least one entry. A new
        // layout manager and adapter are set on each call.
        if (it.bottomShow != null&&it.bottomShow.size>0) {
            aq.id(R.id.rv_bottomShow).visible()
            rvBottomShow.layoutManager = LinearLayoutManager(this)
            val bottomShowAdapter = object :
                CommonAdapter<BottomShow>(this, R.layout.deposit_bottom_show, it.bottomShow) {
                override fun convert(holder: BaseViewHolder, position: Int) {
                    // Reads from the bean's list by position, which is the same list handed to the
                    // adapter.
                    val item = it.bottomShow[position]
                    // The copy group is visible only when action equals "copy". The tv_copy click
                    // is registered for every row regardless.
                    if(item.action.equals("copy")){
                        aq.id(holder.getView<View>(R.id.group_copy)).visible()
                    }else{
                        aq.id(holder.getView<View>(R.id.group_copy)).gone()
                    }
                    aq.id(holder.getView<TextView>(R.id.tv_name)).text(
                        item.key
                    )
                    aq.id(holder.getView<TextView>(R.id.tv_order_info_number)).text(
                        item.value
                    )
                    // Copies this row's value, not the order number, and shows the same toast as
                    // the header copy button.
                    aq.id(holder.getView<TextView>(R.id.tv_copy)).clicked {
                        copyToClipboard(item.value)
                        ToastUtils.showToastCenter("复制成功")
                    }
                }
            }
            rvBottomShow.adapter = bottomShowAdapter


        }else{
            aq.id(R.id.rv_bottomShow).gone()
        }
    }

    /**
     * Cancels the countdown before the base teardown, so no further onTick calls write to this
     * screen's views once it is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
