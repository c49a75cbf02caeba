/*
 * Shows the shopping cart for the store whose id arrives in the "storeId" intent extra, in a
 * two-column staggered grid backed by MultipleLayoutShoppingCartAdapter. init wires the views and
 * asks ShoppingCartPresenter for the cart. The getShoppingCartList callback keeps the response and
 * flattens it into baseMultipleLayoutBeanList: deposit rows first, then one header per goods group
 * followed by that group's goods. Taps on row controls are turned into presenter selection
 * requests keyed by sku, shop, promotion or deposit ids. A discount-detail panel is built from the
 * last response, and a paged deposit-payoff dialog collects pages through getCartPaidList using
 * depositIndex, cartPaidListDialog and isDialogOpen.
 */
package com.elvatro.partner.activity.shopcart

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CartDialogAdapter
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.adapter.MultipleLayoutShoppingCartAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.CartPaidList
import com.elvatro.partner.model.CartPaidList.ListBean
import com.elvatro.partner.model.DepSelectedBean
import com.elvatro.partner.model.DetailX
import com.elvatro.partner.model.ShoppingCartBean
import com.elvatro.partner.model.ShoppingCartDepositBean
import com.elvatro.partner.model.ShoppingCartDepositHeaderBean
import com.elvatro.partner.model.ShoppingCartDynamicHeaderBean
import com.elvatro.partner.model.ShoppingCartEmptyBean
import com.elvatro.partner.model.ShoppingCartListBean
import com.elvatro.partner.model.ShoppingCartNoBuyBean
import com.elvatro.partner.model.ShoppingCartNoBuyHeaderBean
import com.elvatro.partner.model.ShoppingCartNormalBean
import com.elvatro.partner.model.ShoppingCartShopHeaderBean
import com.elvatro.partner.model.ShoppingEntity
import com.elvatro.partner.utils.BaseDialog
import com.elvatro.partner.utils.ImageUtil
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.dp2px
import com.elvatro.partner.utils.extend.pricesSizeShow
import com.elvatro.partner.utils.widgets.OnPopupActionCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@CreatePresenter(presenter = [ShoppingCartPresenter::class])
class ShoppingCartActivity : BaseMvpListActivity<CommonAdapter<ShoppingEntity?>, ShoppingEntity?>(),
    ShoppingCartView, OnLoadMoreListener, OnRefreshListener {
    /**
     * Every request in this class goes through ?. on this field, so while it is null every
     * presenter call is skipped without error.
     */
    @PresenterVariable
    private var shoppingCartPresenter: ShoppingCartPresenter? = null

    /**
     * Assigned in init; finisRefresh ends both the refresh and load-more indicators through it.
     */
    var smartRefreshLayout: SmartRefreshLayout? = null

    /**
     * Mirrors the server flag selectedAll == "1" and is rewritten on each cart response. The
     * select-all tap reads it to choose "-1" (clear) when true and "1" (select) when false.
     */
    var isSelectAll = false

    /**
     * List type sent to the presenter with most cart requests and copied onto the empty-cart row;
     * nothing in this class changes it.
     */
    var listType = "2"

    /**
     * Store id from the intent. It stays empty when the extra is an empty string, and then init
     * sends no cart request.
     */
    var storeUserId = ""

    /**
     * Last cart response. It is replaced only by a non-null response, and the discount panel reads
     * discountDetails from whatever it holds when the panel opens.
     */
    var shoppingCartListBean = ShoppingCartListBean()

    /**
     * Flat row list given to the adapter. The child-click handler looks rows up here by adapter
     * position, so this list must stay in the same order as the adapter's data; it is cleared and
     * rebuilt on every cart response.
     */
    var baseMultipleLayoutBeanList: MutableList<BaseMultipleLayoutBean> = ArrayList()

    /**
     * Nothing in this class reassigns it, so it stays true. It is copied onto built rows, and the
     * discount group is hidden when it is false.
     */
    var isEdit = true

    /**
     * Multi-type adapter that renders each BaseMultipleLayoutBean row; its child clicks are
     * handled in init.
     */
    var adapter = MultipleLayoutShoppingCartAdapter()

    /**
     * Page number for the next deposit-payoff request. Each non-null response moves it up by one,
     * and it goes back to 1 when the dialog closes, reloads, or a deposit selection succeeds.
     */
    var depositIndex = 1

    /**
     * Page size sent with every deposit-payoff request, as a string.
     */
    var depositPageSize = 10

    /**
     * Holds the most recent page of the deposit-payoff list, not an accumulation; the accumulated
     * rows live in cartPaidListDialog.
     */
    var cartPaidList = CartPaidList()// 储备交清数据

    /**
     * Grows page by page. It holds real goods rows plus marker rows with isBottom set at the end
     * of each group, and it is cleared whenever paging restarts from page 1.
     */
    var cartPaidListDialog: MutableList<ListBean.Goods> = ArrayList() //储备交清dialog的数据

    /**
     * Decides whether a new page opens the dialog or refreshes the one already shown. The dialog's
     * close block is the only place it goes back to false.
     */
    var isDialogOpen = false // 判断储备交清弹窗是否已打开

    /**
     * Layout that holds the refresh layout, the rv_cart list, the bottom bar and the
     * discount-detail include.
     */
    override fun getContentView(): Int {
        return R.layout.activity_shopping_new_cart2
    }

    /**
     * Sets up the views and sends the first cart request, then attaches the select-all,
     * discount-panel and row-control handlers. The handlers are attached only when the intent has
     * a "storeId" extra, because the missing-extra path returns early.
     */
    override fun init() {
        initMenu("购物车", "")
        // The activity serves as its own refresh and load-more listener; see onRefresh and
        // onLoadMore.
        smartRefreshLayout = findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout
        smartRefreshLayout?.setOnRefreshListener(this)
        smartRefreshLayout?.setOnLoadMoreListener(this)
        val recyclerView: RecyclerView = findViewById(R.id.rv_cart)
        // Two spans, vertical, so rows are laid out in a staggered two-column grid.
        recyclerView.setLayoutManager(
            StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
            )
        )
        recyclerView.setAdapter(adapter)
        // A null extra shows the no-data error and returns before any click listener below is
        // attached, so the bottom bar and row controls stay inert on that path.
        val stringExtra = intent.getStringExtra("storeId")
        if (stringExtra == null) {
            showError("暂无数据显示")
            return
        } else {
            storeUserId = stringExtra
        }
        // Any non-null id is stored, but only a non-empty one triggers the first load.
        if (!TextUtils.isEmpty(storeUserId)) {
            shoppingCartPresenter?.getShopCartData(storeUserId, listType)
        }

        // 全选
        findViewById<View>(R.id.view_all_click).setOnClickListener { view: View? ->
            shoppingCartPresenter?.selectAllGoods(
                "2",
                if (isSelectAll) "-1" else "1", storeUserId
            )
            // The tap sends the literal "2" as the list type. It asks to clear when isSelectAll is
            // true and to select otherwise. The icon and isSelectAll change only when a later cart
            // response reaches getShoppingCartList.
            ClickTracker.trackViewOnClick(view)
        }
        // Toggles the discount-detail panel. An open panel is closed with the exit animation; a
        // closed one is rebuilt from scratch out of shoppingCartListBean.discountDetails and then
        // shown.
        findViewById<View>(R.id.view_tv_bg).setOnClickListener { view: View? ->
            val animIn =
                AnimationUtils.loadAnimation(this@ShoppingCartActivity, R.anim.common_popup_window_enter)
            val animOut =
                AnimationUtils.loadAnimation(this@ShoppingCartActivity, R.anim.common_popup_window_exit)
            // Closing path: start the exit animation, hide the panel and return without rebuilding
            // anything.
            if (findViewById<View>(R.id.include_cart_dialog_detail).visibility == View.VISIBLE) {
                findViewById<View>(R.id.include_cart_dialog_detail).startAnimation(animOut)
                findViewById<View>(R.id.include_cart_dialog_detail).visibility = View.GONE
                ClickTracker.trackViewOnClick(view)
                return@setOnClickListener
            }
            // The arrow image is reset each time the panel opens.
            findViewById<ImageView>(R.id.iv_discount_arrow).setBackgroundResource(R.mipmap.common_cart_discount_arrow)
            findViewById<View>(R.id.include_cart_dialog_detail).startAnimation(animIn)
            findViewById<View>(R.id.include_cart_dialog_detail).visibility = View.VISIBLE
            // The panel's rows are cleared before the rebuild, so repeated opens do not stack
            // copies of the same discount lines.
            findViewById<View>(R.id.include_cart_dialog_detail).findViewById<LinearLayout>(R.id.ll_detail)
                .removeAllViews()
            // Uses the last stored response, so the panel shows the totals as of the most recent
            // cart load, not any selection made since.
            val discountDetails = shoppingCartListBean.discountDetails
            val size = discountDetails.size
            for (i in 0 until size) {
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied until the view is added to ll_detail below.
                val itemViewOne =
                    LayoutInflater.from(this).inflate(R.layout.common_cart_dialog_detail_item, null)
                val tv_detail_name =
                    itemViewOne.findViewById<TextView>(R.id.tv_detail_name)
                val tv_detail_price =
                    itemViewOne.findViewById<TextView>(R.id.tv_detail_price)
                val tv_detail_item_price_tag =
                    itemViewOne.findViewById<TextView>(R.id.tv_detail_item_price_tag)
                val ll_item_item_dynamic =
                    itemViewOne.findViewById<LinearLayout>(R.id.ll_item_item_dynamic)
                val iv_sanjiao =
                    itemViewOne.findViewById<ImageView>(R.id.iv_sanjiao)
                val view_bg = itemViewOne.findViewById<View>(R.id.view_bg)
                val iv_select_promote_arrows =
                    itemViewOne.findViewById<ImageView>(R.id.iv_select_promote_arrows)
                // A non-empty describe is appended in parentheses. For example, title "A" with
                // describe "B" shows "A(B)", and an empty describe shows just "A".
                if (!TextUtils.isEmpty(discountDetails[i].describe)) {
                    tv_detail_name.text = discountDetails[i].title + "(" + discountDetails[i].describe + ")"
                } else {
                    tv_detail_name.text = discountDetails[i].title
                }
                // Defaults for every row; some type branches below override the name colour and
                // size, and the price tag is shown only for types "2" and "21".
                tv_detail_name.setTextColor(Color.parseColor("#212121"))
                tv_detail_name.textSize = 14f
                tv_detail_item_price_tag.visibility = View.GONE
                // Chooses the price styling by type. Types "1", "4", "5", "11" and "12" show a
                // grey formatted price. Types "2" and "21" show a red formatted price and reveal
                // the price tag. Type "3" shows the raw value followed by "金币" in red. Any other
                // type shows the raw value in red.
                when (discountDetails[i].type) {
                    "1" -> {
                        tv_detail_price.text = discountDetails[i].value.pricesSizeShow(
                            this@ShoppingCartActivity, 14, 18, 14,
                            R.color.grey_900, R.color.grey_900, R.color.grey_900,
                            false,
                            false,
                            false
                        )
                    }
                    "2" -> {
                        tv_detail_item_price_tag.visibility = View.VISIBLE
                        tv_detail_price.text = discountDetails[i].value.pricesSizeShow(
                            this@ShoppingCartActivity, 14, 18, 14,
                            R.color.common_f40f0f, R.color.common_f40f0f, R.color.common_f40f0f,
                            false,
                            false,
                            false
                        )
                    }
                    "3" -> {
                        // No price formatting here: a value of "50" becomes "50金币" at 15sp in red.
                        tv_detail_price.text = discountDetails[i].value + "金币"
                        tv_detail_price.setTextColor(resources.getColor(R.color.common_f40f0f, null))
                        tv_detail_price.textSize = 15f
                    }
                    "4", "5" -> {
                        tv_detail_price.text = discountDetails[i].value.pricesSizeShow(
                            this@ShoppingCartActivity, 14, 18, 14,
                            R.color.grey_900, R.color.grey_900, R.color.grey_900,
                            false,
                            false,
                            false
                        )
                        tv_detail_price.textSize = 15f
                    }
                    "11" -> {
                        tv_detail_price.text = discountDetails[i].value.pricesSizeShow(
                            this@ShoppingCartActivity, 14, 18, 14,
                            R.color.grey_900, R.color.grey_900, R.color.grey_900,
                            false,
                            false,
                            false
                        )
                        // Types "11", "12" and "21" also dim the title to grey at 12sp, unlike the
                        // other types.
                        tv_detail_name.setTextColor(Color.parseColor("#999999"))
                        tv_detail_name.textSize = 12f
                    }
                    "12" -> {
                        tv_detail_price.text = discountDetails[i].value.pricesSizeShow(
                            this@ShoppingCartActivity, 14, 18, 14,
                            R.color.grey_900, R.color.grey_900, R.color.grey_900,
                            false,
                            false,
                            false
                        )
                        tv_detail_name.setTextColor(Color.parseColor("#999999"))
                        tv_detail_name.textSize = 12f
                    }
                    "21" -> {
                        tv_detail_item_price_tag.visibility = View.VISIBLE
                        tv_detail_price.text = discountDetails[i].value.pricesSizeShow(
                            this@ShoppingCartActivity, 14, 18, 14,
                            R.color.common_f40f0f, R.color.common_f40f0f, R.color.common_f40f0f,
                            false,
                            false,
                            false
                        )
                        tv_detail_name.setTextColor(Color.parseColor("#999999"))
                        tv_detail_name.textSize = 12f
                    }
                    else -> {
                        // Fallback for unlisted types: the value is shown exactly as received,
                        // with no currency formatting.
                        tv_detail_price.text = discountDetails[i].value
                        tv_detail_price.setTextColor(resources.getColor(R.color.common_f40f0f, null))
                        tv_detail_price.textSize = 15f
                    }
                }
                // Every row starts collapsed. The expand arrow is visible only when the entry has
                // nested details; otherwise it is INVISIBLE, which keeps its space so prices stay
                // aligned.
                ll_item_item_dynamic.visibility = View.GONE
                iv_sanjiao.visibility = View.GONE
                if (discountDetails[i].details.size > 0) {
                    iv_select_promote_arrows.visibility = View.VISIBLE
                } else {
                    iv_select_promote_arrows.visibility = View.INVISIBLE
                }
                // Tapping the row background toggles its nested rule list and swaps the arrow
                // between down and up. The for-loop variable i is a fresh val on each pass, so
                // each listener reads its own entry.
                view_bg.setOnClickListener { view ->
                    if (discountDetails[i].details.size > 0) {
                        if (ll_item_item_dynamic.visibility == View.VISIBLE) {
                            ll_item_item_dynamic.visibility = View.GONE
                            iv_sanjiao.visibility = View.GONE
                            iv_select_promote_arrows.setImageResource(R.mipmap.common_icon_bottom_arrows_757575)
                        } else {
                            ll_item_item_dynamic.visibility = View.VISIBLE
                            iv_sanjiao.visibility = View.VISIBLE
                            iv_select_promote_arrows.setImageResource(R.mipmap.common_icon_up_arrows_757575)
                        }
                    } else {
                        ll_item_item_dynamic.visibility = View.GONE
                        iv_sanjiao.visibility = View.GONE
                        iv_select_promote_arrows.setImageResource(R.mipmap.common_icon_bottom_arrows_757575)
                    }
                }
                // The row is attached before its nested views are built; they go into
                // ll_item_item_dynamic, which is inside itemViewOne, so they still appear under
                // this row.
                findViewById<View>(R.id.include_cart_dialog_detail).findViewById<LinearLayout>(R.id.ll_detail)
                    .addView(itemViewOne)
                ll_item_item_dynamic.removeAllViews()
                // One rule-group view is built per detail of this discount entry, and inside it
                // one goods block per goodsDiscountList entry.
                val size1 = discountDetails[i].details.size
                //下单优惠规则
                for (j in 0 until size1) {
                    val itemViewTwo = LayoutInflater.from(this).inflate(
                        R.layout.common_cart_dialog_detail_item_item_dynamic,
                        null
                    )
                    //下单优惠规则浮层内容
                    val tv_detail_item_dynamic_name =
                        itemViewTwo.findViewById<TextView>(R.id.tv_detail_item_dynamic_name)
                    val ll_detail_item_item_dynamic =
                        itemViewTwo.findViewById<LinearLayout>(R.id.ll_detail_item_item_dynamic)
                    // The group name line is shown only when groupName is non-empty.
                    if (!TextUtils.isEmpty(discountDetails[i].details[j].groupName)) {
                        tv_detail_item_dynamic_name.visibility = View.VISIBLE
                        tv_detail_item_dynamic_name.text = discountDetails[i].details[j].groupName
                    } else {
                        tv_detail_item_dynamic_name.visibility = View.GONE
                    }
                    // The group view is added before its goods blocks are inflated into
                    // ll_detail_item_item_dynamic, which belongs to the same group view.
                    ll_item_item_dynamic.addView(itemViewTwo)
                    ll_detail_item_item_dynamic.removeAllViews()
                    val size2 = discountDetails[i].details[j].goodsDiscountList.size
                    for (k in 0 until size2) {
                        val itemViewThree = LayoutInflater.from(this).inflate(
                            R.layout.common_cart_dialog_detail_item_item_dynamic_item,
                            null
                        )
                        val iv_dynamic_img =
                            itemViewThree.findViewById<ImageView>(R.id.iv_dynamic_img)
                        val tv_dynamic_msg =
                            itemViewThree.findViewById<TextView>(R.id.tv_dynamic_msg)
                        val rv_goods = itemViewThree.findViewById<RecyclerView>(R.id.rv_goods)
                        val view_line = itemViewThree.findViewById<View>(R.id.view_line)

                        //下单优惠规则浮层商品li详情
                        val goodsDiscount = discountDetails[i].details[j].goodsDiscountList[k]
                        // Only the first icon is loaded, with a 14dp corner value. A null or empty
                        // icon list leaves the image view as the layout defines it.
                        if (goodsDiscount.icon != null && goodsDiscount.icon.size > 0) {
                            ImageUtil.showPic(
                                this,
                                goodsDiscount.icon[0],
                                iv_dynamic_img,
                                14.dp2px.toFloat()
                            )
                        }
                        // A title of exactly "单品优惠" gives "单品优惠，减¥" plus the discount value. Any
                        // other title gives a subtotal line: totalAmount "100" and discountValue
                        // "10" give "小计 ¥100，减 10".
                        if (TextUtils.equals(
                                goodsDiscount.title,
                                "单品优惠"
                            )
                        ) tv_dynamic_msg.text = "单品优惠，减¥" + goodsDiscount.discountValue else tv_dynamic_msg.text =
                            "小计 ¥" + goodsDiscount.totalAmount + "，减 " + goodsDiscount.discountValue
                        // Goods thumbnails for this block are laid out four per row.
                        rv_goods.layoutManager = GridLayoutManager(this, 4)
                        val details =
                            ArrayList<DetailX>()
                        val size3 = goodsDiscount.details.size
                        // At most 8 cells. With more than 7 goods only the first 7 are kept and a
                        // blank DetailX with isLast set is appended, so 10 goods show as 7 goods
                        // plus that extra cell. Seven or fewer are copied as they are.
                        if (size3 > 7) {
                            for (l in 0..6) {
                                details.add(goodsDiscount.details[l])
                            }
                            val details1 =
                                DetailX()
                            details1.isLast = true
                            details.add(details1)
                        } else {
                            details.addAll(goodsDiscount.details)
                        }
                        val size4 = details.size
                        // Every cell, including the appended isLast cell, gets the block's
                        // commodityTypes and goodsQtyTotal, with an empty total stored as "". The
                        // non-placeholder cells are the same DetailX objects held in the response,
                        // so these fields are written onto the stored response as well.
                        for (index in 0 until size4) {
                            details[index].commodityTypes = goodsDiscount.commodityTypes
                            details[index].goodsQtyTotal = if (!TextUtils.isEmpty(
                                    goodsDiscount.goodsQtyTotal
                                )
                            ) goodsDiscount.goodsQtyTotal else ""
                        }
                        // Each goods block gets its own adapter instance that holds the trimmed
                        // cell list.
                        val cartDialogAdapter = CartDialogAdapter()
                        cartDialogAdapter.setList(details)
                        rv_goods.setAdapter(cartDialogAdapter)
                        // The divider above a block is shown for every block except the first one
                        // in its group (k == 0).
                        if (k != 0) {
                            //如果是第一条，上面的分割线设置gone
                            view_line.visibility = View.VISIBLE
                        } else {
                            view_line.visibility = View.GONE
                        }
                        ll_detail_item_item_dynamic.addView(itemViewThree)
                    }
                }
            }
            // Tapping the empty area dismisses the panel with the exit animation. This listener
            // and the close-button listener below are set again on every open; neither reports a
            // click to the tracker.
            findViewById<View>(R.id.include_cart_dialog_detail).findViewById<View>(R.id.view_empty)
                .setOnClickListener {
                    findViewById<View>(R.id.include_cart_dialog_detail).startAnimation(animOut)
                    findViewById<View>(R.id.include_cart_dialog_detail).visibility = View.GONE
                }
            findViewById<View>(R.id.include_cart_dialog_detail).findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener {
                    findViewById<View>(R.id.include_cart_dialog_detail).startAnimation(animOut)
                    findViewById<View>(R.id.include_cart_dialog_detail).visibility = View.GONE
                }
            ClickTracker.trackViewOnClick(view)
        }
        // Row-control taps. Most branches send a selection request to the presenter keyed by the
        // row's ids; only the sold-out rows toggle purely on the client.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Drops taps whose position is past the current row list, for example when the
                // list was rebuilt between the tap and its delivery.
                if (position >= baseMultipleLayoutBeanList.size) return
                when (view.id) {
                    R.id.iv_cart_select -> {
                        // Ordinary goods row. A row with isOverStock "1" cannot be ticked.
                        // Otherwise the sku is selected unless its selected field is already "1",
                        // in which case it is cleared with "-1".
                        if (baseMultipleLayoutBeanList[position] is ShoppingCartBean) {
                            //单个商品勾选
                            val shoppingCartBean = baseMultipleLayoutBeanList[position] as ShoppingCartBean?
                            if (!shoppingCartBean!!.isDeposit) {
                                if (TextUtils.equals(
                                        shoppingCartBean.isOverStock,
                                        "1"
                                    )
                                ) return //超出起采量时不可勾选
                                shoppingCartPresenter?.selectSingleGoods(
                                    shoppingCartBean.skuId,
                                    if (!TextUtils.equals(
                                            shoppingCartBean.selected,
                                            "1"
                                        )
                                    ) "1" else "-1", storeUserId, listType
                                )
                            } else {
                                if (TextUtils.equals(
                                        shoppingCartBean.groupDeposit
                                            .isFinalPayment, "0"
                                    )
                                ) return
                                if (TextUtils.equals(
                                        shoppingCartBean.selected,
                                        "1"
                                    )
                                ) shoppingCartPresenter?.depositOrderSelect(
                                    storeUserId,
                                    listType,
                                    "-1"
                                ) else shoppingCartPresenter?.depositOrderSelect(
                                    storeUserId,
                                    listType,
                                    "1"
                                )
                            }
                        }
                        // Sold-out row. selected "2" locks it, and every sold-out row built in
                        // getShoppingCartList gets "2", so those rows ignore the tap. Other values
                        // flip locally between "1" and "0" with a single-item redraw and no server
                        // request.
                        if (baseMultipleLayoutBeanList[position] is ShoppingCartNoBuyBean) {
                            val shoppingCartNoBuyBean =
                                baseMultipleLayoutBeanList[position] as ShoppingCartNoBuyBean?
                            if (TextUtils.equals(
                                    shoppingCartNoBuyBean?.selected,
                                    "2"
                                )
                            ) return
                            if (TextUtils.equals(
                                    shoppingCartNoBuyBean?.selected,
                                    "1"
                                )
                            ) shoppingCartNoBuyBean?.selected = "0" else shoppingCartNoBuyBean?.selected =
                                "1"
                            adapter.notifyItemChanged(position)
                        }
                    }
                    // Shop header. It selects or clears every item of that shop by shop_id, using
                    // the header's current selected value to choose "1" or "-1".
                    R.id.iv_shop_select -> if (baseMultipleLayoutBeanList[position] is ShoppingCartShopHeaderBean) {
                        //店铺商品全选
                        val shoppingCartShopHeaderBean =
                            baseMultipleLayoutBeanList[position] as ShoppingCartShopHeaderBean
                        shoppingCartPresenter?.selectShopGoods(
                            shoppingCartShopHeaderBean.shop_id,
                            if (!TextUtils.equals(
                                    shoppingCartShopHeaderBean
                                        .selected, "1"
                                )
                            ) "1" else "-1", storeUserId, listType
                        )
                    }
                    // Promotion header. The request is keyed by sharePromotionId, and this
                    // presenter call takes the list type as its first argument rather than its
                    // last.
                    R.id.iv_activity_select ->                         //营销活动全选
                        if (baseMultipleLayoutBeanList[position] is ShoppingCartDynamicHeaderBean) {
                            val shoppingCartDynamicHeaderBean =
                                baseMultipleLayoutBeanList[position] as ShoppingCartDynamicHeaderBean?
                            shoppingCartPresenter?.selectPromotionGoods(
                                listType,
                                if (!TextUtils.equals(
                                        shoppingCartDynamicHeaderBean?.selected,
                                        "1"
                                    )
                                ) "1" else "-1", storeUserId, shoppingCartDynamicHeaderBean?.sharePromotionId
                            )
                        }
                    // Deposit header. When isFinalPayment is not "1", only headers with isDeposit
                    // false, which are the DEPOSIT group headers from goodsData, send a select-all
                    // keyed by promotionId; the single-item header from depositData has isDeposit
                    // true and does nothing here. When isFinalPayment is "1", the tap toggles the
                    // deposit order instead.
                    R.id.iv_deposit_select -> {
                        //商品的储备交清状态判断
                        if (baseMultipleLayoutBeanList[position] is ShoppingCartDepositHeaderBean) {
                            val shoppingCartDepositHeaderBean =
                                baseMultipleLayoutBeanList[position] as ShoppingCartDepositHeaderBean?
                            if (!TextUtils.equals(
                                    shoppingCartDepositHeaderBean?.isFinalPayment,
                                    "1"
                                )
                            ) {
                                if (!shoppingCartDepositHeaderBean!!.isDeposit) {
                                    shoppingCartPresenter?.selectAllDepositGoods(
                                        listType,
                                        if (!TextUtils.equals(
                                                shoppingCartDepositHeaderBean
                                                    .selected, "1"
                                            )
                                        ) "1" else "-1", storeUserId, shoppingCartDepositHeaderBean
                                            .promotionId
                                    )
                                }
                            } else {
                                if (TextUtils.equals(
                                        shoppingCartDepositHeaderBean?.selected,
                                        "1"
                                    )
                                ) {
                                    shoppingCartPresenter?.depositOrderSelect(storeUserId, listType, "-1")
                                } else {
                                    shoppingCartPresenter?.depositOrderSelect(storeUserId, listType, "1")
                                }
                            }
                        }
                    }
                    // Multi-spec deposit row. Every value of groupDeposit.isFinalPayment except
                    // "0", including null, allows the tap, which toggles the deposit order by the
                    // group's selected flag.
                    R.id.iv_deposit_multiple_select -> if (baseMultipleLayoutBeanList[position] is ShoppingCartDepositBean) {
                        //多规格储备交清全选
                        val shoppingCartDepositBean =
                            baseMultipleLayoutBeanList[position] as ShoppingCartDepositBean?
                        if (!TextUtils.equals(
                                shoppingCartDepositBean?.depositData?.groupDeposit?.isFinalPayment,
                                "0"
                            )
                        ) {
                            if (TextUtils.equals(
                                    shoppingCartDepositBean?.depositData?.groupDeposit?.selected,
                                    "1"
                                )
                            ) shoppingCartPresenter?.depositOrderSelect(
                                storeUserId,
                                listType,
                                "-1"
                            ) else shoppingCartPresenter?.depositOrderSelect(
                                storeUserId,
                                listType,
                                "1"
                            )
                        }
                    }
                    // Tapping the goods area asks for the deposit-payoff list page at
                    // depositIndex; the response opens or refreshes the dialog in getCartPaidList.
                    R.id.ll_goods -> {
                        shoppingCartPresenter?.getCartPaidList(
                            storeUserId, depositIndex.toString(),
                            depositPageSize.toString()
                        )
                    }
                }
            }

        })
    }

    /**
     * List hooks from BaseMvpListActivity left empty; paging, binding and item clicks are all
     * handled through the adapter and listeners set in init.
     */
    override fun RunAction(pageNum: Int) {}
    override fun initAdapter(holder: BaseViewHolder?, position: Int) {}
    override fun ItemClicked(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {}
    /**
     * Called with a cart response. It stores the response, ends the refresh indicators and updates
     * the bottom bar, then rebuilds the full row list and hands it to the adapter.
     */
    override fun getShoppingCartList(shoppingCartListBean: ShoppingCartListBean?) {
        // A null response is ignored before finisRefresh runs, so a pull-to-refresh indicator
        // keeps spinning in that case.
        if (shoppingCartListBean == null) return
        this.shoppingCartListBean = shoppingCartListBean
        finisRefresh()
        val groupWarning = findViewById<Group>(R.id.group_warning)
        val tvWarningContent = findViewById<TextView>(R.id.tv_warning_content)
        // The warning strip is visible only while tips.footer is non-empty.
        if (!TextUtils.isEmpty(
                shoppingCartListBean.tips.footer
            )
        ) {
            groupWarning.visibility = View.VISIBLE
            tvWarningContent.text = shoppingCartListBean.tips.footer
        } else {
            groupWarning.visibility = View.GONE
        }
        val tvNumber = findViewById<TextView>(R.id.tv_select_number)
        // For example, skuSelectedTotal "3" gives "已选3种 " with the trailing space kept for layout.
        tvNumber.text = "已选" + shoppingCartListBean.goodsAmount.skuSelectedTotal + "种 "
        val tvDiscountsPrice = findViewById<TextView>(R.id.tv_discounts_price)
        tvDiscountsPrice.text = "已优惠 ¥" + shoppingCartListBean.totalGoods.discount + " "
        val tvAllPrice = findViewById<TextView>(R.id.tv_all_price)
        // The total is always styled red at sizes 14/18/14, with all three flags set to true,
        // unlike the discount rows where they are false.
        tvAllPrice.text = shoppingCartListBean.totalGoods.totalMoney.pricesSizeShow(
            this,
            14, 18, 14,
            R.color.common_f40f0f, R.color.common_f40f0f, R.color.common_f40f0f,
            true,
            true,
            true
        )
        val groupDiscount = findViewById<Group>(R.id.group_discount)
        if (shoppingCartListBean.totalGoods.discount.default_(
                "0"
            ).toDouble() <= 0
        ) {
            groupDiscount.visibility = View.GONE
        } else if (!isEdit) {
            groupDiscount.visibility = View.GONE
        } else {
            groupDiscount.visibility = View.VISIBLE
        }
        val ivAllSelect = findViewById<ImageView>(R.id.iv_all_select)
        // Only the exact string "1" counts as all-selected; any other value, including null, shows
        // the unselected icon.
        if (TextUtils.equals(shoppingCartListBean.selectedAll, "1")) {
            isSelectAll = true
            ivAllSelect.setImageResource(R.mipmap.multipelayout_cart_icon_selected)
        } else {
            isSelectAll = false
            ivAllSelect.setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
        }
        // The list is cleared before rebuilding. Rows appear in this order: the deposit section
        // from depositData, then each goodsData group's header and its goods.
        baseMultipleLayoutBeanList.clear()
        // The deposit section is built only when depositData has goods. A multi-spec section
        // becomes a single ShoppingCartDepositBean row; otherwise it becomes a header plus one
        // goods row. Either way a ShoppingCartNormalBean row follows.
        if (shoppingCartListBean.depositData.goodsList != null && shoppingCartListBean.depositData.goodsList
                .size > 0
        ) {
            if (shoppingCartListBean.depositData.isMultiple) {
                //多规格储备交清头部
                val shoppingCartDepositBean = ShoppingCartDepositBean()
                shoppingCartDepositBean.isEdit = isEdit
                shoppingCartDepositBean.depositData = shoppingCartListBean.depositData
                baseMultipleLayoutBeanList.add(shoppingCartDepositBean)
                val shoppingCartNormalBean = ShoppingCartNormalBean()
                baseMultipleLayoutBeanList.add(shoppingCartNormalBean)
            } else {
                //单品储备交清头部
                val shoppingCartDepositHeaderBean = ShoppingCartDepositHeaderBean()
                shoppingCartDepositHeaderBean.isEdit = isEdit
                shoppingCartDepositHeaderBean.tipsTitle = shoppingCartListBean.depositData.groupDeposit
                    .tipsTitle
                shoppingCartDepositHeaderBean.tipsWord = shoppingCartListBean.depositData.groupDeposit
                    .tipsWord
                shoppingCartDepositHeaderBean.promotionId = shoppingCartListBean.depositData
                    .groupDeposit.promotionId
                shoppingCartDepositHeaderBean.depositEndTime = shoppingCartListBean.depositData
                    .groupDeposit.depositEndTime
                shoppingCartDepositHeaderBean.selected = shoppingCartListBean.depositData.groupDeposit
                    .selected
                shoppingCartDepositHeaderBean.isFinalPayment = shoppingCartListBean.depositData
                    .groupDeposit.isFinalPayment
                shoppingCartDepositHeaderBean.isDeposit = true
                baseMultipleLayoutBeanList.add(shoppingCartDepositHeaderBean)
                // Only the first entry of depositData.goodsList becomes a row; any further entries
                // are not shown in the single-item layout.
                val goodsInfo = shoppingCartListBean.depositData.goodsList[0]
                val shoppingCartBean = ShoppingCartBean()
                shoppingCartBean.isEdit = isEdit
                shoppingCartBean.skuId = goodsInfo.skuId
                shoppingCartBean.buyNum = goodsInfo.buyNum
                shoppingCartBean.unitName = goodsInfo.unitName
                shoppingCartBean.goodsName = goodsInfo.goodsName
                shoppingCartBean.skuCode = goodsInfo.skuCode
                shoppingCartBean.currentPrice = goodsInfo.currentPrice
                shoppingCartBean.depositAmount = goodsInfo.depositAmount
                shoppingCartBean.depNo = goodsInfo.depNo
                shoppingCartBean.depSubNo = goodsInfo.depSubNo
                shoppingCartBean.depSubNos = shoppingCartListBean.depositData.depSubNos
                shoppingCartBean.icon = goodsInfo.icon
                run {
                    shoppingCartBean.aIcon.clear()
                    shoppingCartBean.aIcon.addAll(goodsInfo.aIcon)
                }
                run {
                    shoppingCartBean.bIcon.clear()
                    shoppingCartBean.bIcon.addAll(goodsInfo.bIcon)
                }
                shoppingCartBean.itemPromotionIcon = goodsInfo.itemPromotionIcon
                // An empty salesLimitCount is stored as "-1".
                if (!TextUtils.isEmpty(goodsInfo.salesLimitCount)) {
                    shoppingCartBean.setSalesLimitCount(goodsInfo.salesLimitCount)
                } else {
                    shoppingCartBean.setSalesLimitCount("-1")
                }
                // Selection is taken from the group rather than the goods entry, so the row always
                // mirrors its header. The click handler reads groupDeposit.isFinalPayment from the
                // object stored below.
                shoppingCartBean.selected = shoppingCartListBean.depositData.groupDeposit.selected
                shoppingCartBean.specification = goodsInfo.specification
                shoppingCartBean.goodsIconBanner = goodsInfo.goodsIconBanner
                shoppingCartBean.isDeposit = true
                shoppingCartBean.groupDeposit = shoppingCartListBean.depositData.groupDeposit
                // This is the section's only goods row, so it is both the first and the last row.
                shoppingCartBean.isLast = true
                // An empty isOverStock is stored as "-1", which the click handler does not treat
                // as over stock.
                if (!TextUtils.isEmpty(goodsInfo.isOverStock)) {
                    shoppingCartBean.overStock = goodsInfo.isOverStock
                } else {
                    shoppingCartBean.overStock = "-1"
                }
                baseMultipleLayoutBeanList.add(shoppingCartBean)
                val shoppingCartNormalBean = ShoppingCartNormalBean()
                baseMultipleLayoutBeanList.add(shoppingCartNormalBean)
            }
        }
        // Each goods group contributes, in order: a ShoppingCartNormalBean when it is not the
        // first group and not NORMAL, then a header chosen by groupType, then one row per goods
        // entry.
        if (shoppingCartListBean.goodsData.size > 0) {
            val size3 = shoppingCartListBean.goodsData.size
            for (index1 in 0 until size3) {
                val goods = shoppingCartListBean.goodsData[index1]

                //正常购物车
                if (index1 != 0 && goods.groupType != "NORMAL") {
                    val shoppingCartNormalBean = ShoppingCartNormalBean()
                    baseMultipleLayoutBeanList.add(shoppingCartNormalBean)
                }
                // Header choice. An unmatched groupType adds no header, but its goods are still
                // added below as ordinary rows.
                when (goods.groupType) {
                    "NORMAL" -> {
                        val shoppingCartNormalBean = ShoppingCartNormalBean()
                        baseMultipleLayoutBeanList.add(shoppingCartNormalBean)
                    }
                    "POP" -> {
                        //店铺商品
                        val shoppingShopGoods = ShoppingCartShopHeaderBean()
                        shoppingShopGoods.shop_id = goods.groupShop.shopId
                        shoppingShopGoods.tips_word = goods.groupShop.tipsWord
                        shoppingShopGoods.supplier_id = goods.groupShop.supplierId
                        shoppingShopGoods.tips_tag = goods.groupShop.tipsTag
                        shoppingShopGoods.selected = goods.groupShop.selected
                        shoppingShopGoods.freeShippingTips.tips = goods.freeShippingTips.tips
                        shoppingShopGoods.freeShippingTips.linkUrl = goods.freeShippingTips.linkUrl
                        //记录商品类型
                        shoppingShopGoods.groupType = goods.groupType
                        baseMultipleLayoutBeanList.add(shoppingShopGoods)
                    }
                    "DEPOSIT" -> {
                        val shoppingCartDepositHeaderBean = ShoppingCartDepositHeaderBean()
                        shoppingCartDepositHeaderBean.tipsTitle = goods.groupDeposit.tipsTitle
                        shoppingCartDepositHeaderBean.tipsWord = goods.groupDeposit.tipsWord
                        shoppingCartDepositHeaderBean.promotionId = goods.groupDeposit
                            .promotionId
                        shoppingCartDepositHeaderBean.depositEndTime = goods.groupDeposit
                            .depositEndTime
                        shoppingCartDepositHeaderBean.selected = goods.groupDeposit.selected
                        shoppingCartDepositHeaderBean.isFinalPayment = goods.groupDeposit
                            .isFinalPayment
                        shoppingCartDepositHeaderBean.isDeposit = false
                        baseMultipleLayoutBeanList.add(shoppingCartDepositHeaderBean)
                    }
                    "PROMO" ->                         //营销活动浮层
                        run {
                            val shoppingCartDynamicHeaderBean = ShoppingCartDynamicHeaderBean()
                            shoppingCartDynamicHeaderBean.tips_tag = goods.groupPromotion.tipsTag
                            shoppingCartDynamicHeaderBean.tips_word = goods.groupPromotion.tipsWord
                            shoppingCartDynamicHeaderBean.sharePromotionId = goods.groupPromotion
                                .sharePromotionId
                            shoppingCartDynamicHeaderBean.selected = goods.groupPromotion.selected
                            val extButton = ShoppingCartDynamicHeaderBean.ExtButton()
                            extButton.word = goods.groupPromotion.extButton.word
                            extButton.target = goods.groupPromotion.extButton.target
                            extButton.target_type = goods.groupPromotion.extButton.targetType
                            shoppingCartDynamicHeaderBean.ext_button = extButton
                            baseMultipleLayoutBeanList.add(shoppingCartDynamicHeaderBean)
                        }
                    "SHOP" -> {
                        //店铺商品
                        val shoppingShopGoods = ShoppingCartShopHeaderBean()
                        shoppingShopGoods.shop_id = goods.groupShop.shopId
                        shoppingShopGoods.tips_word = goods.groupShop.tipsWord
                        shoppingShopGoods.supplier_id = goods.groupShop.supplierId
                        shoppingShopGoods.tips_tag = goods.groupShop.tipsTag
                        shoppingShopGoods.selected = goods.groupShop.selected
                        baseMultipleLayoutBeanList.add(shoppingShopGoods)
                    }
                    "SELL_OUT" -> {
                        val shoppingCartNoBuyHeaderBean2 = ShoppingCartNoBuyHeaderBean()
                        shoppingCartNoBuyHeaderBean2.isEdit = isEdit
                        baseMultipleLayoutBeanList.add(shoppingCartNoBuyHeaderBean2)
                    }
                }
                // Every goods entry of the group becomes one row. The row type follows groupType:
                // SELL_OUT, DEPOSIT, or anything else.
                val size4 = goods.goodsList.size
                for (index in 0 until size4) {
                    val goodsInfo = goods.goodsList[index]
                    // Sold-out rows are locked with selected "2". isLast marks the group's final
                    // entry, so a group of 3 marks index 2.
                    if (goods.groupType == "SELL_OUT") {
                        val shoppingCartNoBuyBean1 = ShoppingCartNoBuyBean()
                        shoppingCartNoBuyBean1.skuId = goodsInfo.skuId
                        //有效商品失效
                        shoppingCartNoBuyBean1.imageUrl = goodsInfo.icon
                        shoppingCartNoBuyBean1.sellOutWord = goodsInfo.sellOutWord
                        shoppingCartNoBuyBean1.goodsName = goodsInfo.goodsName
                        shoppingCartNoBuyBean1.spec = goodsInfo.unitName
                        shoppingCartNoBuyBean1.statusWord = goodsInfo.statusWord
                        //记录商品类型
                        shoppingCartNoBuyBean1.groupType = goods.groupType
                        shoppingCartNoBuyBean1.isLast = index == goods.goodsList
                            .size - 1
                        shoppingCartNoBuyBean1.specification = goodsInfo.specification
                        shoppingCartNoBuyBean1.skuCode = goodsInfo.skuCode
                        shoppingCartNoBuyBean1.currentPrice = goodsInfo.currentPrice
                        shoppingCartNoBuyBean1.selected = "2"
                        baseMultipleLayoutBeanList.add(shoppingCartNoBuyBean1)
                    } else if (goods.groupType == "DEPOSIT") {
                        //储备交清
                        val shoppingCartBean2 = ShoppingCartBean()
                        shoppingCartBean2.isEdit = isEdit
                        shoppingCartBean2.labela.clear()
                        shoppingCartBean2.labela.addAll(goodsInfo.labela)
                        shoppingCartBean2.bIcon.clear()
                        shoppingCartBean2.bIcon.addAll(goodsInfo.bIcon)

                        // For rows built here groupType is DEPOSIT, so isFirst is always false on
                        // this path.
                        shoppingCartBean2.isFirst =
                            goods.groupType == "NORMAL" && index == 0
                        shoppingCartBean2.isLast = index == goods.goodsList.size - 1
                        //是否长按显示删除
                        shoppingCartBean2.setLongClick(false)
                        // The tip comes from the group's promotion block whatever groupType is.
                        shoppingCartBean2.setTipsWord(goods.groupPromotion.tipsWord)
                        //记录商品类型
                        shoppingCartBean2.setGroupType(goods.groupType)
                        shoppingCartBean2.setBrandId(goodsInfo.brandId)
                        shoppingCartBean2.setBuyNum(goodsInfo.buyNum)
                        shoppingCartBean2.setCurrentPrice(goodsInfo.currentPrice)
                        shoppingCartBean2.setDeliveryTimeTips(goodsInfo.deliveryTimeTips)
                        shoppingCartBean2.setDisplayGroup(goodsInfo.displayGroup)
                        shoppingCartBean2.setEstimateWord(goodsInfo.estimateWord)
                        shoppingCartBean2.setEstimatedPrice(goodsInfo.estimatedPrice)
                        shoppingCartBean2.setFlagInfo(goodsInfo.flagInfo)
                        shoppingCartBean2.setFreeShippingTips(goodsInfo.freeShippingTips)
                        shoppingCartBean2.setFullFoldIcon(goodsInfo.fullFoldIcon)
                        shoppingCartBean2.setGoodsIconBanner(goodsInfo.goodsIconBanner)
                        shoppingCartBean2.setSkuId(goodsInfo.skuId)
                        shoppingCartBean2.setGoodsName(goodsInfo.goodsName)
                        shoppingCartBean2.setGuideIcon(goodsInfo.guideIcon)
                        shoppingCartBean2.setIcon(goodsInfo.icon)
                        shoppingCartBean2.setIndex(goodsInfo.index)
                        //判断是否超出起采量，不需要使用的时候传-1
                        if (!TextUtils.isEmpty(goodsInfo.isOverStock)) {
                            shoppingCartBean2.overStock = goodsInfo.isOverStock
                        } else {
                            shoppingCartBean2.overStock = "-1"
                        }
                        shoppingCartBean2.setMultSpecs(goodsInfo.isMultSpecs)
                        shoppingCartBean2.setItemPromotionIcon(goodsInfo.itemPromotionIcon)
                        shoppingCartBean2.setMinOrder(goodsInfo.minOrder)
                        shoppingCartBean2.setPresellStatus(goodsInfo.presellStatus)
                        shoppingCartBean2.setPromotionId(goodsInfo.promotionId)
                        run {
                            shoppingCartBean2.promotionTargetIcon.clear()
                            shoppingCartBean2.promotionTargetIcon.addAll(goodsInfo.promotionTargetIcon)
                        }
                        shoppingCartBean2.setSaleQty(goodsInfo.saleQty)
                        // goodsList is non-empty whenever this loop body runs, so only an empty
                        // salesLimitCount leads to "-1".
                        if (goods.goodsList.size > 0 && !TextUtils.isEmpty(
                                goodsInfo.salesLimitCount
                            )
                        ) {
                            shoppingCartBean2.setSalesLimitCount(goodsInfo.salesLimitCount)
                        } else {
                            shoppingCartBean2.setSalesLimitCount("-1")
                        }
                        shoppingCartBean2.setSalesMode(goodsInfo.salesMode)
                        // Unlike the single deposit row, selection here comes from each goods
                        // entry itself.
                        shoppingCartBean2.setSelected(goodsInfo.selected)
                        shoppingCartBean2.setSellOutWord(goodsInfo.sellOutWord)
                        shoppingCartBean2.setSharePromotionId(goodsInfo.sharePromotionId)
                        run {
                            shoppingCartBean2.sharePromotionInfo.clear()
                            shoppingCartBean2.sharePromotionInfo.addAll(goodsInfo.sharePromotionInfo)
                        }
                        shoppingCartBean2.setSharePromotionTips(goodsInfo.sharePromotionTips)
                        shoppingCartBean2.setShopId(goodsInfo.shopId)
                        shoppingCartBean2.setShowEstimatePrice(goodsInfo.showEstimatePrice)
                        shoppingCartBean2.setSkuCode(goodsInfo.skuCode)
                        shoppingCartBean2.setStatusWord(goodsInfo.statusWord)
                        shoppingCartBean2.setStockWord(goodsInfo.stockWord)
                        shoppingCartBean2.setSupplierId(goodsInfo.supplierId)
                        shoppingCartBean2.setUnitName(goodsInfo.unitName)
                        shoppingCartBean2.setSpecification(goodsInfo.specification)
                        //是否长按显示删除
                        shoppingCartBean2.setLongClick(false)
                        shoppingCartBean2.setCurrentSpecName(goodsInfo.currentSpecName)
                        run {
                            shoppingCartBean2.aIcon.clear()
                            shoppingCartBean2.aIcon.addAll(goodsInfo.aIcon)
                        }
                        shoppingCartBean2.setDepositAmount(goodsInfo.depositAmount)
                        run {
                            shoppingCartBean2.promotionInfos.clear()
                            shoppingCartBean2.promotionInfos.addAll(goodsInfo.promotionInfos)
                        }
                        baseMultipleLayoutBeanList.add(shoppingCartBean2)
                    } else {
                        //商品
                        val shoppingCartBean2 = ShoppingCartBean()
                        shoppingCartBean2.isEdit = isEdit
                        shoppingCartBean2.labela.clear()
                        shoppingCartBean2.labela.addAll(goodsInfo.labela)
                        shoppingCartBean2.bIcon.clear()
                        shoppingCartBean2.bIcon.addAll(goodsInfo.bIcon)

                        // Only the first goods of a NORMAL group is marked isFirst; the first
                        // goods of a POP or PROMO group is not.
                        shoppingCartBean2.isFirst =
                            goods.groupType == "NORMAL" && index == 0
                        // isLast marks the final entry of this group. With 4 goods, index 3 is the
                        // last.
                        shoppingCartBean2.isLast = index == goods.goodsList.size - 1
                        //是否长按显示删除
                        shoppingCartBean2.setLongClick(false)
                        shoppingCartBean2.setTipsWord(goods.groupPromotion.tipsWord)
                        //记录商品类型
                        shoppingCartBean2.setGroupType(goods.groupType)
                        shoppingCartBean2.setBrandId(goodsInfo.brandId)
                        shoppingCartBean2.setBuyNum(goodsInfo.buyNum)
                        shoppingCartBean2.setCurrentPrice(goodsInfo.currentPrice)
                        shoppingCartBean2.setDeliveryTimeTips(goodsInfo.deliveryTimeTips)
                        shoppingCartBean2.setDisplayGroup(goodsInfo.displayGroup)
                        shoppingCartBean2.setEstimateWord(goodsInfo.estimateWord)
                        shoppingCartBean2.setEstimatedPrice(goodsInfo.estimatedPrice)
                        shoppingCartBean2.setFlagInfo(goodsInfo.flagInfo)
                        shoppingCartBean2.setFreeShippingTips(goodsInfo.freeShippingTips)
                        shoppingCartBean2.setFullFoldIcon(goodsInfo.fullFoldIcon)
                        shoppingCartBean2.setGoodsIconBanner(goodsInfo.goodsIconBanner)
                        shoppingCartBean2.setSkuId(goodsInfo.skuId)
                        shoppingCartBean2.setGoodsName(goodsInfo.goodsName)
                        shoppingCartBean2.setGuideIcon(goodsInfo.guideIcon)
                        shoppingCartBean2.setIcon(goodsInfo.icon)
                        shoppingCartBean2.setIndex(goodsInfo.index)
                        //判断是否超出起采量，不需要使用的时候传-1
                        if (!TextUtils.isEmpty(goodsInfo.isOverStock)) {
                            shoppingCartBean2.overStock = goodsInfo.isOverStock
                        } else {
                            shoppingCartBean2.overStock = "-1"
                        }
                        shoppingCartBean2.setMultSpecs(goodsInfo.isMultSpecs)
                        shoppingCartBean2.setItemPromotionIcon(goodsInfo.itemPromotionIcon)
                        shoppingCartBean2.setMinOrder(goodsInfo.minOrder)
                        shoppingCartBean2.setPresellStatus(goodsInfo.presellStatus)
                        shoppingCartBean2.setPromotionId(goodsInfo.promotionId)
                        run {
                            shoppingCartBean2.promotionTargetIcon.clear()
                            shoppingCartBean2.promotionTargetIcon.addAll(goodsInfo.promotionTargetIcon)
                        }
                        shoppingCartBean2.setSaleQty(goodsInfo.saleQty)
                        // goodsList is non-empty inside this loop, so only an empty
                        // salesLimitCount stores "-1".
                        if (goods.goodsList.size > 0 && !TextUtils.isEmpty(
                                goodsInfo.salesLimitCount
                            )
                        ) {
                            shoppingCartBean2.setSalesLimitCount(goodsInfo.salesLimitCount)
                        } else {
                            shoppingCartBean2.setSalesLimitCount("-1")
                        }
                        shoppingCartBean2.setSalesMode(goodsInfo.salesMode)
                        // The per-goods selected flag is what the single-select tap later reads to
                        // choose "1" or "-1".
                        shoppingCartBean2.setSelected(goodsInfo.selected)
                        shoppingCartBean2.setSellOutWord(goodsInfo.sellOutWord)
                        shoppingCartBean2.setSharePromotionId(goodsInfo.sharePromotionId)
                        run {
                            shoppingCartBean2.sharePromotionInfo.clear()
                            shoppingCartBean2.sharePromotionInfo.addAll(goodsInfo.sharePromotionInfo)
                        }
                        shoppingCartBean2.setSharePromotionTips(goodsInfo.sharePromotionTips)
                        shoppingCartBean2.setShopId(goodsInfo.shopId)
                        shoppingCartBean2.setShowEstimatePrice(goodsInfo.showEstimatePrice)
                        shoppingCartBean2.setSkuCode(goodsInfo.skuCode)
                        shoppingCartBean2.setStatusWord(goodsInfo.statusWord)
                        shoppingCartBean2.setStockWord(goodsInfo.stockWord)
                        shoppingCartBean2.setSupplierId(goodsInfo.supplierId)
                        shoppingCartBean2.setUnitName(goodsInfo.unitName)
                        shoppingCartBean2.setSpecification(goodsInfo.specification)
                        //是否长按显示删除
                        shoppingCartBean2.setLongClick(false)
                        shoppingCartBean2.setCurrentSpecName(goodsInfo.currentSpecName)
                        run {
                            shoppingCartBean2.aIcon.clear()
                            shoppingCartBean2.aIcon.addAll(goodsInfo.aIcon)
                        }
                        shoppingCartBean2.setDepositAmount(goodsInfo.depositAmount)
                        run {
                            shoppingCartBean2.promotionInfos.clear()
                            shoppingCartBean2.promotionInfos.addAll(goodsInfo.promotionInfos)
                        }
                        baseMultipleLayoutBeanList.add(shoppingCartBean2)
                    }
                }
            }
            if (shoppingCartListBean.goodsData.size == 0 && shoppingCartListBean.depositData
                    .goodsList.size == 0
            ) {
                if (baseMultipleLayoutBeanList.size <= 0 || baseMultipleLayoutBeanList[0] !is ShoppingCartEmptyBean) {
                    val shoppingCartEmptyBean = ShoppingCartEmptyBean()
                    shoppingCartEmptyBean.listType = listType
                    baseMultipleLayoutBeanList.add(0, shoppingCartEmptyBean)
                }
                adapter.setList(baseMultipleLayoutBeanList)
            } else {
                adapter.setList(baseMultipleLayoutBeanList)
            }
        } else {
            // With no goodsData groups, the adapter receives only the deposit rows, or an empty
            // list when there are none.
            adapter.setList(baseMultipleLayoutBeanList)
        }
        // When the adapter ends up with no rows, the "没有购物车商品" error view is shown.
        if (adapter.data == null || adapter.data.isEmpty()) {
            showError("没有购物车商品")
        }
    }

    //储备交清弹窗数据
    override fun getCartPaidList(cartPaidList: CartPaidList?) {
        // A null page is ignored and depositIndex stays where it is.
        if (cartPaidList == null) return
        this.cartPaidList = cartPaidList
        // The index moves up for every non-null page, including an empty one, so the next request
        // asks for the page after this one.
        depositIndex++
        if (cartPaidList.list.size == 0) {
            // An empty page only stops the dialog's refresh state and returns. If it is the first
            // page, no dialog opens and isDialogOpen stays false.
            BaseDialog.finisRefresh(this)
            return
        }
        val size = cartPaidList.list.size
        for (index in 0 until size) {
            // The trailing isBottom marker is removed before the next group is appended, so only
            // the final group in the accumulated list ends in a marker until a new one is added.
            if (cartPaidListDialog.size > 0) {
                if (cartPaidListDialog[cartPaidListDialog.size - 1].isBottom) {
                    cartPaidListDialog.removeAt(cartPaidListDialog.size - 1)
                }
            }
            val goods = cartPaidList.list[index]
            val size1 = goods.goodsList.size
            // When this group shares depNo with the last accumulated row, the two are merged
            // across the page boundary: that row loses its last and center flags, and the new rows
            // continue the group without a new selection state.
            if (cartPaidListDialog.size > 0 && TextUtils.equals(
                    cartPaidListDialog[cartPaidListDialog.size - 1]
                        .depNo, goods.depNo
                )
            ) {
                cartPaidListDialog[cartPaidListDialog.size - 1].last = false
                cartPaidListDialog[cartPaidListDialog.size - 1].center = false
                for (j in 0 until size1) {
                    // Flag layout within a group: one goods gives last only. Three goods give the
                    // first no flag, the middle center, and the final last. An isBottom marker
                    // follows the final goods.
                    if (j == size1 - 1 && size1 != 1) {
                        goods.goodsList[j].last = true
                    }
                    if (j != 0 && j != size1 - 1 && size1 != 1) {
                        goods.goodsList[j].center = true
                    }
                    if (size1 == 1) {
                        goods.goodsList[j].last = true
                        goods.goodsList[j].center = false
                    }
                    cartPaidListDialog.add(goods.goodsList[j])
                    if (j == size1 - 1) {
                        val bottomBean = ListBean.Goods()
                        bottomBean.isBottom = true
                        cartPaidListDialog.add(bottomBean)
                    }
                }
            } else {
                // A group with a new depNo starts fresh with the same flag layout, and its first
                // goods row takes the group's isSelected value.
                for (j in 0 until size1) {
                    if (j == 0) {
                        goods.goodsList[j].selected = goods.isSelected
                    }
                    if (j == size1 - 1 && size1 != 1) {
                        goods.goodsList[j].last = true
                    }
                    if (j != 0 && j != size1 - 1 && size1 != 1) {
                        goods.goodsList[j].center = true
                    }
                    if (size1 == 1) {
                        goods.goodsList[j].last = true
                        goods.goodsList[j].center = false
                    }
                    cartPaidListDialog.add(goods.goodsList[j])
                    if (j == size1 - 1) {
                        val bottomBean = ListBean.Goods()
                        bottomBean.isBottom = true
                        cartPaidListDialog.add(bottomBean)
                    }
                }
            }
        }
        // The first non-empty page opens the dialog with the accumulated rows; later pages only
        // push the updated list into the dialog already shown.
        if (!isDialogOpen) {
            isDialogOpen = true
            BaseDialog.showCartPaidList(this, cartPaidList, cartPaidListDialog,
                null, null, object : OnPopupActionCallback {},
                { isUp: Boolean?, depNo: String?, select: String?, isSelectAll: Boolean? ->
                    if (isUp != null) {
                        if (isUp) {
                            shoppingCartPresenter?.getCartPaidList(
                                storeUserId, depositIndex.toString(),
                                depositPageSize.toString()
                            )
                        } else {
                            cartPaidListDialog.clear()
                            depositIndex = 1
                            shoppingCartPresenter?.getCartPaidList(
                                storeUserId, depositIndex.toString(),
                                depositPageSize.toString()
                            )
                        }
                    }
                    if (depNo != null && select != null) {
                        shoppingCartPresenter?.depSelected("single", select, depNo, storeUserId)
                    }
                    if (isSelectAll != null) {
                        if (isSelectAll) {
                            shoppingCartPresenter?.depSelected("all", "1", "", storeUserId)
                        } else {
                            shoppingCartPresenter?.depSelected("all", "0", "", storeUserId)
                        }
                    }
                }) {
                // The trailing block clears the accumulated rows, resets paging and the open flag,
                // and reloads the cart so the main list reflects deposit selections made in the
                // dialog.
                cartPaidListDialog.clear()
                depositIndex = 1
                isDialogOpen = false
                shoppingCartPresenter?.getShopCartData(storeUserId, listType)
            }
        } else {
            // Already open: the new page's data and the whole accumulated list are handed to the
            // dialog.
            BaseDialog.showCartPaidListData(cartPaidList, cartPaidListDialog, this)
        }
    }

    /**
     * After a deposit selection request, a true result clears the dialog rows and reloads page 1;
     * a null or false result changes nothing.
     */
    override fun getDepSelected(depSelectedBean: DepSelectedBean?) {
        if (depSelectedBean == null) return
        if (depSelectedBean.result) {
            cartPaidListDialog.clear()
            depositIndex = 1
            // Page 1 is requested explicitly while depositIndex is set to 1; the response then
            // moves depositIndex up to 2.
            shoppingCartPresenter?.getCartPaidList(
                storeUserId, 1.toString(),
                depositPageSize.toString()
            )
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, whichever one is running.
     */
    private fun finisRefresh() {
        smartRefreshLayout?.finishRefresh()
        smartRefreshLayout?.finishLoadMore()
    }

    /**
     * The cart has no further pages, so load-more only stops the indicator.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        finisRefresh()
    }

    /**
     * Pull-to-refresh requests the whole cart again with the same store id and list type; the
     * indicator stops when the response reaches getShoppingCartList.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        shoppingCartPresenter?.getShopCartData(storeUserId, listType)
    }
}
