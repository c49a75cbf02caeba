/*
 * Shows one order's detail screen and lets the user copy order and SKU numbers, dial the sales
 * contact, view logistics pages and start an after-sales request. init reads the order number and
 * target user id from the launching intent and asks the presenter for the order. getOrderSuccess
 * stores the result in orderData and orderDetail, then initData fills every card from those two
 * fields. initData also rebuilds workOrderList, which the after-sales button reads when it is
 * tapped. complete shows a message and requests the same order again, so initData can run more
 * than once on the same views.
 */
package com.elvatro.partner.activity.order

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.google.android.material.imageview.ShapeableImageView
import com.elvatro.partner.R
import com.elvatro.partner.activity.store.ZoomImageActivity
import com.elvatro.partner.activity.web_view.RgShopWebActivity
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.OrderDetailInfoModel
import com.elvatro.partner.model.OrderDetailGoodDetailModel
import com.elvatro.partner.model.OrderDetailModel
import com.elvatro.partner.model.Product
import com.elvatro.partner.mvp.order.OrderDetailPresenter
import com.elvatro.partner.mvp.order.OrderDetailView
import com.elvatro.partner.utils.ToastUtils
import com.elvatro.partner.utils.extend.copyToClipboard
import com.elvatro.partner.utils.extend.default
import com.elvatro.partner.utils.extend.default0
import com.elvatro.partner.utils.extend.gImage
import com.elvatro.partner.utils.extend.initColor
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.pricesSizeShow
import com.elvatro.partner.utils.extend.visible
import com.elvatro.partner.utils.view.ExpandableLinearLayout
import com.elvatro.partner.utils.view.MaxFlowLayout
import com.elvatro.partner.utils.view.NoRepeatTextView

import java.io.Serializable

/**
 * 订单详情
 */
@CreatePresenter(presenter = [OrderDetailPresenter::class])
class OrderDetailActivity : BaseMvpActivity<OrderDetailPresenter>(), OrderDetailView {

    /**
     * Injected presenter; init and complete both use it, so it must be set before init runs.
     */
    @PresenterVariable
    private lateinit var mPresenter: OrderDetailPresenter
    /**
     * Whole response from the last successful load; it supplies store, sales contact and logistics
     * URLs.
     */
    private lateinit var orderData: OrderDetailModel
    /**
     * orderInfo part of the same response; it supplies status, goods groups, payment, delivery and
     * amount rows.
     */
    private lateinit var orderDetail: OrderDetailInfoModel
    /**
     * Set only in init; complete reuses it to reload the same order.
     */
    private lateinit var orderNumber: String
    /**
     * Missing extra becomes an empty string, so it is always set once init passes the order-number
     * check.
     */
    private lateinit var toUserId: String
    /**
     * Flat list of every goods item across all groups, rebuilt on each initData pass.
     */
    private val workOrderList = ArrayList<OrderDetailGoodDetailModel>()//申请售后用

    override fun getContentView() = R.layout.activity_order_detail

    /**
     * Missing "OrderNo" ends init before any request is made, so no data loads and orderNumber
     * stays unset.
     */
    override fun init() {
        initMenu("订单详情", "")
        orderNumber = intent.getStringExtra("OrderNo") ?: return
        toUserId = intent.getStringExtra("toUserId") ?: ""
        mPresenter.getOrderDetail(user, toUserId, orderNumber)
    }

    //加载视图
    private fun initData() {
        // Fills the store header from orderData; the store card click does nothing.
        aq.id(R.id.storeImage).gimage(orderData.storeImage.default(), R.mipmap.image_bg)
        aq.id(R.id.storeName).text(orderData.storeName)
        aq.id(R.id.storeCard).clicked {
        }
        aq.id(R.id.storeAddress).text(orderData.address)

        // Only the first goods group's status drives both logistics buttons; an empty or null
        // group list falls back through default().
        val status = orderDetail.goodsList?.firstOrNull()?.orderStatus.default()

        //物流详情
        findViewById<NoRepeatTextView>(R.id.lookLogistics).run {
            // The logistics button shows only when the status is neither "1" nor "-1" and a URL
            // exists, e.g. status "3" with a URL is visible, status "1" is hidden.
            visible(
                status !in arrayOf(
                    "1",
                    "-1"
                ) && orderData.packageDetailUrl.isNotNullOrEmpty()
            )
            setOnClickListener {
                startActivity(Intent(this@OrderDetailActivity, RgShopWebActivity::class.java).putExtra("Url", orderData.packageDetailUrl.default()))
            }
        }

        //物流清单
        findViewById<NoRepeatTextView>(R.id.lookList).run {
            // The shipping-list button shows only for statuses "2", "4", "5" or "6" with a URL;
            // its click handler below is attached whatever the visibility.
            visible(status in arrayOf("2", "4", "5", "6") && orderData.shippingListH5xUrl.isNotNullOrEmpty())
        }
        aq.id(R.id.lookList).clicked {
            startActivity(
                Intent(
                    this@OrderDetailActivity,
                    OrderShippingListActivity::class.java
                ).putExtra("orderNumber", orderDetail.mainOrderInfo?.orderMainNo.default())
                    .putExtra("orderTime", orderDetail.payInfo?.createTime.default())
                    .putExtra("storeId", orderData.storeId)
                    .putExtra("shippingListUrl", orderData.shippingListH5xUrl)
            )
        }

        //发起异常售后
        aq.id(R.id.applyWorkOrder).visible().clicked {
            // The product list is built when the button is tapped, not when initData runs, so it
            // sees the items added by the goods loop further down.
            val intent = Intent(this@OrderDetailActivity, SelectExceptionOrderSkuActivity::class.java)
            var productList = mutableListOf<Product>()
            workOrderList.forEach {
                // Each goods item is mapped to a Product: name, SKU, picture, quantity, unit, and
                // dueMoney as the promotion price.
                productList.add(
                    Product().apply {
                        skuName = it.goodsName
                        skuCode = it.skuCode
                        skuPictureURL = it.goodsPicture
                        shopAmount = it.buyNum
                        unitName = it.unitName
                        promotionPrice = it.dueMoney
                    }
                )
            }
            // The list is sent as a Serializable intent extra together with the order number and
            // the delivery type, which falls back to an empty string.
            intent.putExtra("productList", productList as Serializable)
            intent.putExtra("orderNo", orderNumber)
            intent.putExtra("osOrderDeliveryType", orderDetail.mainOrderInfo?.osOrderDeliveryType ?: "")
            startActivity(
                intent
            )
        }

        //收货信息-配送方式
        aq.id(R.id.deliveryCard).view.visible(orderDetail.deliveryMethod != null)
        // The card's visibility and its content use the same null check, so a hidden card never
        // has stale content filled in.
        if (orderDetail.deliveryMethod != null) {
            orderDetail.deliveryMethod?.let { deliveryMethod ->
                aq.id(R.id.deliveryWayLayout).view.visible(deliveryMethod.deliverType.isNotEmpty())
                aq.id(R.id.deliveryWay).text(deliveryMethod.deliverType.default("--"))
                aq.id(R.id.deliveryAddress).text(deliveryMethod.address.default("--"))
                aq.id(R.id.customerName).text(deliveryMethod.addressee.default("--"))
                aq.id(R.id.customerPhone).text(deliveryMethod.addresseeMobile.default("--"))
                aq.id(R.id.saleName).text(orderData.saleName.default("--"))
                // The dial intent fires only for a non-empty sales number; tapping a blank number
                // does nothing.
                aq.id(R.id.salePhone).text(orderData.saleMobile.default()).clicked {
                    if (orderData.saleMobile.default().isNotEmpty()) {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:${orderData.saleMobile}")
                        startActivity(intent)
                    }
                }
            }
        }

        //基本信息
        orderDetail.payInfo?.let { payInfo ->
            aq.id(R.id.orderInfoCard).visible()
            //订单编号 ：订单号
            aq.id(R.id.orderNo).text(payInfo.orderSubNo)
            // Copies the sub-order number, not the main order number, to the clipboard.
            aq.id(R.id.orderNoCopy).clicked {
                copyToClipboard(payInfo.orderSubNo)
                ToastUtils.showToastCenter("复制成功")
            }
            //支付方式
            aq.id(R.id.payWay).text(payInfo.payTypeName.default("--"))
            //订单时间
            aq.id(R.id.orderTime).text(payInfo.createTime.default("--"))
            //支付时间
            aq.id(R.id.payTime).text(payInfo.payTime.default("--"))
            // departTime fills the delivery-time field; like the other time fields it shows "--"
            // when missing.
            aq.id(R.id.deliveryTime).text(payInfo.departTime.default("--"))
            //完成时间
            aq.id(R.id.receiveTime).text(payInfo.receiveTime.default("--"))
        } ?: run {
            // No payInfo hides the whole basic-info card.
            aq.id(R.id.orderInfoCard).gone()
        }

        // Both clears are needed because complete reloads into the same views; without them a
        // second pass would duplicate goods cards and after-sales items.
        workOrderList.clear()
        aq.id(R.id.goodsCard).removeAllViews()
        // One inflated card per goods group; a null goods list leaves goodsCard empty.
        orderDetail.goodsList?.forEach { goodList ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_goods, null)
            //标题
            itemView.findViewById<TextView>(R.id.tv_title).setText(goodList.groupName)
            // Each group card shows and copies its own sub-order number.
            itemView.findViewById<TextView>(R.id.tv_order_info_number).setText("订单号：${goodList.orderSubNo}")
            itemView.findViewById<TextView>(R.id.tv_copy).setOnClickListener {
                copyToClipboard(goodList.orderSubNo)
                ToastUtils.showToastCenter("复制成功")
            }
            // The type label comes from the main order, so every group card shows the same text:
            // types "2"/"41" add an exchange suffix, "9"/"42" add a compensation suffix, any other
            // type shows the status word alone.
            when(orderDetail.mainOrderInfo?.orderType.default()){
                "2","41"->{
                    itemView.findViewById<TextView>(R.id.tv_order_type).setText("${orderDetail.mainOrderInfo?.orderStatusWord}" + "(换货单)")
                }
                "9","42"->{
                    itemView.findViewById<TextView>(R.id.tv_order_type).setText("${orderDetail.mainOrderInfo?.orderStatusWord}" + "(赔付单)")
                }
                else->{
                    itemView.findViewById<TextView>(R.id.tv_order_type).setText("${orderDetail.mainOrderInfo?.orderStatusWord.default()}")
                }
            }
            // A group with no goods still gets its header card but no item rows.
            if (goodList.goods.size > 0) {
                itemView.findViewById<ExpandableLinearLayout>(R.id.ll_goods_item).removeAllViews()
                for (goodModel in goodList.goods) {
                    // Copies the group's pay status onto each item before it is stored, so
                    // after-sales data keeps it.
                    goodModel.payStatus = goodList.payStatus
                    workOrderList.add(goodModel)
                    // Each item row is inflated separately and appended to the group's expandable
                    // list at the end of this loop.
                    val itemView1 = LayoutInflater.from(this).inflate(R.layout.item_order_detail_goods_detail, null)
                    //商品图片
                    var goodImge = itemView1.findViewById<ShapeableImageView>(R.id.iv_goods_img)
                    goodImge.gImage(goodModel.goodsPicture)
                    // Tapping the picture opens it in the zoom screen using the same picture path.
                    goodImge.setOnClickListener {
                        startActivity(Intent(this@OrderDetailActivity, ZoomImageActivity::class.java).putExtra(
                            "path",goodModel.goodsPicture))
                    }
                    //sku
                    itemView1.findViewById<TextView>(R.id.tvSkuCode).setText(goodModel.skuCode)

                    // The copy icon copies the SKU code with the no-duration toast variant.
                    itemView1.findViewById<LinearLayout>(R.id.llCopy).setOnClickListener {
                        copyToClipboard(goodModel.skuCode)
                        ToastUtils.showToastCenterNoTime("复制成功")
                    }
                    //规格信息
                    itemView1.findViewById<TextView>(R.id.tv_goods_spec).setText(goodModel.displayModel)
                    //商品名称
                    itemView1.findViewById<TextView>(R.id.tv_goods_name).setText(goodModel.goodsName)
                    itemView1.findViewById<TextView>(R.id.tv_goods_number).setText("x${goodModel.buyNum}")


                    // The long press copies the SKU code again and returns false, so the long
                    // click is not reported as consumed.
                    itemView1.setTag("specialLongToast")
                    itemView1.setOnLongClickListener {
                        copyToClipboard(goodModel.skuCode)
                        ToastUtils.showToastCenter("商品SKU复制成功")
                        return@setOnLongClickListener false
                    }

                    //实付
                    var praceTag = itemView1.findViewById<TextView>(R.id.tv_price)
                    // The pay status goes through default0 and a string template before the
                    // compare, so only a value that prints as "1" shows the paid amount; any other
                    // value clears the label and hides the price.
                    if ("${goodList.payStatus.default0()}" == "1") {
                        itemView1.findViewById<TextView>(R.id.tv_price_tag).setText("实付")
                        praceTag.setVisibility(View.VISIBLE)
                        praceTag.setText(
                            "${goodModel.dueMoney.default0()}".pricesSizeShow(
                                this,
                                12,
                                16,
                                12,
                                R.color.grey_900,
                                R.color.grey_900,
                                R.color.grey_900,
                                true,
                                true,
                                true
                            )
                        )
                    } else {
                        itemView1.findViewById<TextView>(R.id.tv_price_tag).setText("")
                        praceTag.setVisibility(View.GONE)
                    }

                    // The unit price always shows, in grey and smaller sizes than the paid amount,
                    // followed by "/" and the unit name.
                    itemView1.findViewById<TextView>(R.id.tv_one_goods_price)
                        .setText(
                            "${goodModel.purchasePrice.default0()}".pricesSizeShow(
                                this,
                                10,
                                14,
                                10,
                                R.color.grey_500,
                                R.color.grey_500,
                                R.color.grey_500,
                                true,
                                true,
                                true
                            )
                        )
                    itemView1.findViewById<TextView>(R.id.tv_one_goods_price_spec).setText("/${goodModel.unitName}")

                    //动态标签
                    if (goodModel.itemPromotionIcon.default().length > 0) {
                        itemView1.findViewById<ImageView>(R.id.iv_dynamic_tag).setVisibility(View.VISIBLE)
                        itemView1.findViewById<ImageView>(R.id.iv_dynamic_tag).gImage(
                            goodModel.itemPromotionIcon
                        )
                    } else {
                        itemView1.findViewById<ImageView>(R.id.iv_dynamic_tag).setVisibility(View.GONE)
                    }

                    //商品标签
                    var iconsList = mutableListOf<String>()
                    iconsList.addAll(goodModel.goodsOtherIcons)
                    iconsList.addAll(goodModel.activityIcons)
                    if (iconsList.size > 0) {
                        itemView1.findViewById<MaxFlowLayout>(R.id.fl_goods_tag).setVisibility(View.VISIBLE)
                        // Clearing before adding keeps a reused row from piling up tags.
                        itemView1.findViewById<MaxFlowLayout>(R.id.fl_goods_tag).removeAllViews()
                        for (icons in iconsList) {
                            var tagIcons = View.inflate(
                                this,
                                R.layout.order_detail_icon_item,
                                null
                            )
                            var ivIcon = tagIcons.findViewById<ImageView>(R.id.iv_icon)
                            ivIcon.gImage(icons)
                            itemView1.findViewById<MaxFlowLayout>(R.id.fl_goods_tag).addView(tagIcons)
                        }
                    } else {
                        // With no tags the flow layout is hidden and emptied.
                        itemView1.findViewById<MaxFlowLayout>(R.id.fl_goods_tag).setVisibility(View.GONE)
                        itemView1.findViewById<MaxFlowLayout>(R.id.fl_goods_tag).removeAllViews()
                    }
                    itemView.findViewById<ExpandableLinearLayout>(R.id.ll_goods_item).addView(itemView1)
                }
            }
            // The group card goes into goodsCard only after all its item rows are added.
            aq.id(R.id.goodsCard).addView(itemView)
        }

        //订单金额
        aq.id(R.id.amountContainer).removeAllViews()
        // One row per amount entry; amountContainer was emptied first for the same reload reason
        // as goodsCard.
        orderDetail.amountList?.forEach { amount ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_amount, null)
            val tvName = itemView.findViewById<TextView>(R.id.tvDetailName)
            val tvTag = itemView.findViewById<TextView>(R.id.tvDetailItemPriceTag)
            val tvPrice = itemView.findViewById<TextView>(R.id.tvDetailPrice)
            val ivArrow = itemView.findViewById<ImageView>(R.id.ivSelectPromoteArrows)
            val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
            val ll = itemView.findViewById<LinearLayout>(R.id.llItemItemDynamic)
            val groupHint = itemView.findViewById<Group>(R.id.groupHint)
            val tvHint = itemView.findViewById<TextView>(R.id.tvHint)
            // The nested list, icon, tag and hint all start hidden so that each row sets its own
            // state from the data.
            ll.visibility = View.GONE
            ivIcon.visibility = View.GONE
            val bg = itemView.findViewById<View>(R.id.viewBg)
            tvName.text = amount.labelName
            tvTag.visibility = View.GONE
            groupHint.visibility = View.GONE
            // The hint group appears only for a non-empty labelTips.
            if (!TextUtils.isEmpty(amount.labelTips)) {
                groupHint.visibility = View.VISIBLE
                tvHint.text = amount.labelTips
            }
            // labelType picks the price style: "1" is formatted black, "2" is formatted red with
            // the tag shown, "4" is formatted red, and "3" or any other value is shown as raw red
            // text.
            when (amount.labelType) {
                "1" -> {
                    tvTag.visibility = View.GONE
                    ivArrow.visibility = View.INVISIBLE
                    tvPrice.text = amount.labelValue.pricesSizeShow(
                        this,
                        14, 18, 14,
                        R.color.black, R.color.black, R.color.black, true, true, true
                    )
                }

                "2" -> {
                    tvTag.visibility = View.VISIBLE
                    tvPrice.text = amount.labelValue.pricesSizeShow(
                        this,
                        14, 18, 14,
                        R.color.red_500, R.color.red_500, R.color.red_500, true, true, true
                    )
                }

                "3" -> {
                    tvTag.visibility = View.GONE
                    ivArrow.visibility = View.INVISIBLE
                    tvPrice.initColor(R.color.red_500)
                    tvPrice.text = amount.labelValue
                }

                "4" -> {
                    tvTag.visibility = View.GONE
                    ivArrow.visibility = View.INVISIBLE
                    tvPrice.text = amount.labelValue.pricesSizeShow(
                        this,
                        14, 18, 14,
                        R.color.red_500, R.color.red_500, R.color.red_500, true, true, true
                    )
                }

                else -> {
                    tvTag.visibility = View.GONE
                    ivArrow.visibility = View.INVISIBLE
                    tvPrice.initColor(R.color.red_500)
                    tvPrice.text = amount.labelValue
                }
            }
            // This overrides the arrow visibility set in the branches above: the arrow shows
            // exactly when the row has sub-items.
            if (amount.itemList.isNullOrEmpty()) {
                ivArrow.visibility = View.INVISIBLE
            } else {
                ivArrow.visibility = View.VISIBLE
            }
            // Tapping the row toggles the sub-item list and swaps the arrow icon; rows without
            // sub-items ignore taps. Since the list starts GONE, the first tap expands it.
            bg.setOnClickListener {
                if (!amount.itemList.isNullOrEmpty()) {
                    if (ll.visibility == View.VISIBLE) {
                        //隐藏
                        ll.visibility = View.GONE
                        ivArrow.setImageResource(R.mipmap.common_icon_down_arrows_757575)
                    } else {
                        //显示
                        ll.visibility = View.VISIBLE
                        ivArrow.setImageResource(R.mipmap.common_icon_up_arrows_757575)
                    }
                }
            }
            // Sub-items are rebuilt from amount.itemList, each as a name with a red formatted
            // price.
            ll.removeAllViews()
            amount.itemList?.let { list ->
                if (list.isNotEmpty()) {
                    list.forEach { label ->
                        val llIem = LayoutInflater.from(this).inflate(R.layout.item_order_detail_amount_fold, null)
                        val tvinName = llIem.findViewById<TextView>(R.id.tvDiscountName)
                        val tvinPrice = llIem.findViewById<TextView>(R.id.tvDiscountPrice)
                        tvinName.text = label.labelName
                        tvinPrice.text = label.labelValue.pricesSizeShow(
                            this,
                            12, 16, 12,
                            R.color.red_500, R.color.red_500, R.color.red_500, true, true, true
                        )
                        ll.addView(llIem)
                    }
                }
            }
            // The finished row is appended, so rows keep the order of amountList.
            aq.id(R.id.amountContainer).addView(itemView)
        }
    }

    /**
     * Reloads with the same user, target id and order number set in init, then rebuilds the screen
     * through getOrderSuccess.
     */
    override fun complete() {
        super.complete()
        showError("已取消订单，正在刷新订单状态")
        mPresenter.getOrderDetail(user, toUserId, orderNumber)
    }

    /**
     * The data is stored and the screen is built only when both the response and its orderInfo are
     * non-null; otherwise an error message is shown and the previous screen stays as it was.
     */
    override fun getOrderSuccess(data: OrderDetailModel?) {
        data?.orderInfo?.let { orderDetail ->
            orderData = data
            this.orderDetail = orderDetail
            initData()
        } ?: showError("数据异常，请稍后重试")
    }
}
