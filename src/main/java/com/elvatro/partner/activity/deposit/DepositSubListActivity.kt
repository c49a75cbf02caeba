/*
 * Shows the sub-entries of one deposit for a store, with a tip banner, an amount breakdown that
 * can expand, and a key/value footer above the list. init reads storeId, depNo and index from the
 * launching Intent and then calls onRefresh. RunAction asks the presenter for the data, and the
 * presenter's result comes back through getDepositSubData. That method passes the rows to
 * listSuccess and rebuilds the header and footer views. initAdapter binds each row from its first
 * goods entry and routes taps by jumpType, either to another instance of this screen or to
 * DepositDetailActivity, passing index and storeId along.
 */
package com.elvatro.partner.activity.deposit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidquery.AQuery
import com.androidquery.GlideApp
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.common.widget.tagtextview.addTag
import com.elvatro.common.widget.tagtextview.config.TagConfig
import com.elvatro.common.widget.tagtextview.config.Type
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.deposit.AmountInfo
import com.elvatro.partner.model.deposit.BottomShow
import com.elvatro.partner.model.deposit.DepositSubListModel
import com.elvatro.partner.mvp.deposit.DepositSubListPresenter
import com.elvatro.partner.mvp.deposit.DepositSubListView
import com.elvatro.partner.utils.ToastUtils
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.copyToClipboard
import com.elvatro.partner.utils.extend.dp2px
import com.elvatro.partner.utils.extend.gImage
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.pricesSizeShow
import com.elvatro.partner.utils.extend.pricesSizeShows
import com.elvatro.partner.utils.view.MaxFlowLayout

@CreatePresenter(presenter = [DepositSubListPresenter::class])
class DepositSubListActivity :
    BaseMvpListActivity<CommonAdapter<DepositSubListModel.List>, DepositSubListModel.List>(),
    DepositSubListView {
    @PresenterVariable
    private lateinit var presenter: DepositSubListPresenter
    /**
     * Bound in init; getDepositSubData gives it a fresh layout manager and adapter on every
     * response that has footer entries.
     */
    private lateinit var rvBottomShow: RecyclerView
    /**
     * Sent with every request and forwarded to every screen opened from a row.
     */
    var storeId: String = ""
    private var depNo: String = ""
    /**
     * Stays -1 when the launching Intent has no "index" extra. A value of 0 turns row prices red,
     * and 3 or 4 put the tip into tvMsg instead of tvTimes. It is forwarded unchanged to child
     * screens.
     */
    var index = -1
    override fun getContentView(): Int {
        return R.layout.activity_deposit_sub_list
    }

    /**
     * The extras are read before onRefresh, so the first request already carries depNo and
     * storeId.
     */
    override fun init() {
        rvBottomShow = aq.id(R.id.rv_bottomShow).view as RecyclerView
        item_layout = R.layout.deposit_list_item
        initListView(LinearLayoutManager(this))
        storeId = intent.getStringExtra("storeId")
        depNo = intent.getStringExtra("depNo")
        index = intent.getIntExtra("index", -1)
        onRefresh()
    }

    /**
     * pageNum is ignored, so every call requests the whole sub-list for this depNo and storeId.
     */
    override fun RunAction(pageNum: Int) {
        presenter.getDepositListData(depNo, storeId)
    }

    /**
     * Every bind resets visibility first because rows are recycled. A row whose goodsList is empty
     * shows only the order number and still gets the click routing below.
     */
    override fun initAdapter(holder: BaseViewHolder, positions: Int) {
        val itemView = holder.itemView
        val item = list[positions]
        aq.id(holder.getView(R.id.includeMoreGoods)).gone()
        aq.id(holder.getView(R.id.includeOneGoods)).visible()
        aq.id(holder.getView(R.id.viewEmptys)).gone()
        aq.id(holder.getView(R.id.viewLine)).invisible()
        aq.id(holder.getView(R.id.ivOrderNumberArrow)).visible()
        aq.id(holder.getView(R.id.tvOrderNumber)).text(item.depSubNo)
        if (item.goodsList.size > 0) {
            if (item.goodsList[0].icon.isNotNullOrEmpty()) {
                aq.id(holder.getView(R.id.ivGoodsImg)).image(item.goodsList[0].icon)
            }
            val tvGoodsName = itemView.findViewById<TextView>(R.id.tvGoodsName)
            tvGoodsName.text = item.goodsList[0].goodsName
            // A new object is created on each bind and compared by identity. Any later bind of the
            // same TextView replaces it, so a pending load from an earlier bind no longer matches.
            val tagToken = Any()
            tvGoodsName.setTag(R.id.tvGoodsName, tagToken)
            // The image loads asynchronously. When it arrives and the row has not been rebound
            // since, it is added as an image tag at position 0 of the goods name.
            if (item.goodsList[0].aIcon.isNotEmpty()) {
                GlideApp.with(tvGoodsName.getContext())
                    .asBitmap()
                    .load(item.goodsList[0].aIcon[0]).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (tvGoodsName.getTag(R.id.tvGoodsName) !== tagToken) return
                            val bitmapWidth = resource.width.toFloat()
                            val bitmapHeight = resource.height.toFloat()
                            // The width keeps the bitmap's aspect ratio against 15dp. For example,
                            // a 60x30 bitmap gives 2 × 15dp = 30dp wide, while the height is set
                            // to 14dp below.
                            val speTagWidth = bitmapWidth / bitmapHeight * 15.dp2px
                            val config = TagConfig(Type.IMAGE)
                            config.imageBitmap = resource
                            config.drawableZoomType = 1
                            config.imageHeight = 14.dp2px
                            config.imageWidth = speTagWidth.toInt()
                            config.textMarginImage = 2.dp2px
                            config.position = 0
                            tvGoodsName.addTag(config)
                        }

                        // Nothing needs releasing here; once added, the bitmap belongs to the tag
                        // on the TextView.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
            // The text is always set, but it is shown only when both skuCode and specification are
            // present.
            aq.id(holder.getView(R.id.tvGoodsSpec)).text(item.goodsList[0].skuCode + " " + item.goodsList[0].specification)
            if (item.goodsList[0].specification.isNotNullOrEmpty() && item.goodsList[0].skuCode.isNotNullOrEmpty()
            ) {
                aq.id(holder.getView(R.id.tvGoodsSpec)).visible()
            } else {
                aq.id(holder.getView(R.id.tvGoodsSpec)).gone()
            }
            // The price colour depends only on index: red for 0, grey for anything else.
            if (index == 0) {
                itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor("#f40f0f"))
                itemView.findViewById<TextView>(R.id.tvPriceTag)
                    .setTextColor(Color.parseColor("#f40f0f"))
            } else {
                itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(Color.parseColor("#757575"))
                itemView.findViewById<TextView>(R.id.tvPriceTag)
                    .setTextColor(Color.parseColor("#757575"))
            }

            // Without a deposit amount, the price views become INVISIBLE rather than GONE, so the
            // row keeps its layout space.
            if (item.goodsList[0].depositAmount.isNotNullOrEmpty()) {
                aq.id(holder.getView(R.id.tvPrice)).visible()
                aq.id(holder.getView(R.id.tvPriceTag)).visible()
                itemView.findViewById<TextView>(R.id.tvPrice)
                    .text =
                    item.goodsList[0].depositAmount.pricesSizeShow(
                        this, 12, 16, 13,
                        R.color.grey_600, R.color.grey_600, R.color.grey_600,
                        true, true, true
                    )

            } else {
                aq.id(holder.getView(R.id.tvPrice)).invisible()
                aq.id(holder.getView(R.id.tvPriceTag)).invisible()
            }

            // flGoodsTag is emptied on both branches, so a recycled row never keeps icons from the
            // item it showed before.
            if (item.goodsList[0].bIcon.isNotNullOrEmpty()) {
                aq.id(holder.getView(R.id.flGoodsTag)).visible()
                    .removeAllViews()
                // Each bIcon URL gets its own inflated icon view, added in list order.
                for (i in 0..item.goodsList[0].bIcon.size - 1) {
                    val specView = View.inflate(this, R.layout.order_detail_icon_item, null)
                    val iv_icon = specView.findViewById<ImageView>(R.id.iv_icon)
                    iv_icon.gImage(item.goodsList[0].bIcon[i])
                    itemView.findViewById<MaxFlowLayout>(R.id.flGoodsTag).addView(specView)
                }
            } else {
                aq.id(holder.getView(R.id.flGoodsTag)).gone()
                    .removeAllViews()
            }

            // The promotion icon view is hidden when the field is empty, so a recycled row does
            // not show the previous item's badge.
            if (item.goodsList[0].itemPromotionIcon.isNotNullOrEmpty()) {
                aq.id(holder.getView(R.id.ivDynamicTag)).visible()
                aq.id(holder.getView(R.id.ivDynamicTag))
                    .gimage(item.goodsList[0].itemPromotionIcon)
            } else {
                aq.id(holder.getView(R.id.ivDynamicTag)).gone()
            }

            // The unit name follows the unit price, for example "/" + "box" gives "/box".
            aq.id(holder.getView(R.id.tvOneGoodsPriceSpec)).text("/" + item.goodsList[0].unitName)
            itemView.findViewById<TextView>(R.id.tvOneGoodsPrice)
                .text =
                item.goodsList[0].currentPrice.pricesSizeShow(
                    this, 12, 16, 13,
                    R.color.grey_900, R.color.grey_900, R.color.grey_900,
                    true, true, true
                )
            // The quantity is prefixed with "x", so a buyNum of 3 shows as "x3".
            aq.id(holder.getView(R.id.tvGoodsNumber)).text("x" + item.goodsList[0].buyNum)
            aq.id(holder.getView(R.id.tvOrderType)).text(item.statusWord)
            aq.id(holder.getView(R.id.tvOrderTime)).text(item.createdAt)
            aq.id(holder.getView(R.id.tvBalanceText)).text(item.showDesc)
            itemView.findViewById<TextView>(R.id.tvBalance)
                .text =
                item.showAmount.pricesSizeShow(
                    this, 14, 18, 14,
                    R.color.grey_900, R.color.grey_900, R.color.grey_900,
                    true, true, true
                )
            // The timeout views in the shared row layout are always hidden on this screen.
            aq.id(holder.getView(R.id.tvOutTimeName)).gone()
            aq.id(holder.getView(R.id.tvOutTime)).gone()
        }
        aq.id(holder.getView(R.id.tvMsg)).gone()
        // Taps go through clickNoRepeat. "subList" opens this same screen for item.depNo,
        // "subDetail" opens the detail screen for the sub number with isMain false, and
        // "mainDetail" opens it for depNo with isMain true. Any other jumpType does nothing.
        itemView.clickNoRepeat {
            if (item.jumpType == "subList") {
                startActivity(
                    Intent(this, DepositSubListActivity::class.java)
                        .putExtra("depNo", item.depNo).putExtra("index", index)
                        .putExtra("storeId", storeId)
                )
            } else if (item.jumpType == "subDetail") {
                startActivity(
                    Intent(this, DepositDetailActivity::class.java)
                        .putExtra("depSubNo", item.depSubNo).putExtra("index", index)
                        .putExtra("storeId", storeId).putExtra("isMain", false)
                )
            } else if (item.jumpType == "mainDetail") {
                startActivity(
                    Intent(this, DepositDetailActivity::class.java)
                        .putExtra("depNo", item.depNo).putExtra("index", index)
                        .putExtra("storeId", storeId).putExtra("isMain", true)
                )
            }
        }
    }

    /**
     * Left empty because row taps are handled by the clickNoRepeat listener set in initAdapter.
     */
    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * isShowSubList only controls the arrow on each amount row; rows that have sub items can be
     * expanded whatever its value.
     */
    override fun getDepositSubData(data: DepositSubListModel, isShowSubList: Boolean) {
        initMenu(data.statusWord, "")
        // The list rows are handed over first, and the header sections below are then rebuilt from
        // the same response.
        listSuccess(data.list)
        if (data.topTipRemind.isNotNullOrEmpty()) {
            aq.id(R.id.llMsg).visible()
            // Index 3 and 4 show the tip in tvMsg; every other index uses tvTimes. The unused view
            // is hidden either way.
            if (index == 3 || index == 4) {
                aq.id(R.id.tvMsg).text(data.topTipRemind).visible()
                aq.id(R.id.tvTimes).gone()
            } else {
                aq.id(R.id.tvTimes).text(data.topTipRemind).visible()
                aq.id(R.id.tvMsg).gone()
            }
        } else {
            aq.id(R.id.llMsg).gone()
        }
        // llDiscount is cleared before rows are added, so repeated responses do not stack
        // duplicate amount rows.
        if (data.amountInfo.isNotNullOrEmpty()) {
            aq.id(R.id.llDiscount).visible()
                .removeAllViews()
            for (i in 0..data.amountInfo.size - 1) {
                val itemView = LayoutInflater.from(this).inflate(R.layout.deposit_amount_item, null)
                val tv_detail_name = itemView.findViewById<TextView>(R.id.tv_detail_name)
                val tv_detail_item_price_tag =
                    itemView.findViewById<TextView>(R.id.tv_detail_item_price_tag)
                val tv_detail_price = itemView.findViewById<TextView>(R.id.tv_detail_price)
                val iv_select_promote_arrows =
                    itemView.findViewById<ImageView>(R.id.iv_select_promote_arrows)
                val ll_item_item_dynamic =
                    itemView.findViewById<LinearLayout>(R.id.ll_item_item_dynamic)
                val viewLine = itemView.findViewById<View>(R.id.viewLine)
                val view_bg = itemView.findViewById<View>(R.id.view_bg)
                // The price tag and the sub-item container start hidden, so every amount row is
                // collapsed when built.
                tv_detail_item_price_tag.visibility = View.GONE
                ll_item_item_dynamic.visibility = View.GONE
                tv_detail_name.text = data.amountInfo[i].key
                // When colorVal is given, the string goes to pricesSizeShows for all three parts;
                // otherwise the grey_900 resource is used.
                if (data.amountInfo[i].colorVal.isNotNullOrEmpty()) {
                    tv_detail_price.text = data.amountInfo[i].value.pricesSizeShows(
                        this, 14, 18, 14,
                        data.amountInfo[i].colorVal, data.amountInfo[i].colorVal, data.amountInfo[i].colorVal,
                        true, true, true
                    )
                } else {
                    tv_detail_price.text = data.amountInfo[i].value.pricesSizeShow(
                        this, 14, 18, 14,
                        R.color.grey_900, R.color.grey_900, R.color.grey_900,
                        true, true, true
                    )
                }

                // The tap toggles the sub-item list and its arrow icon. On a row without sub
                // items, the tap only records the click.
                view_bg.setOnClickListener {
                    if (data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                        if (ll_item_item_dynamic.visibility == View.VISIBLE) {
                            ll_item_item_dynamic.visibility = View.GONE
                            iv_select_promote_arrows.setImageResource(R.mipmap.common_icon_bottom_arrows_757575)
                            viewLine.visibility = View.GONE
                            aq.id(R.id.llDiscount).setPadding(0, 0, 0, 0)
                        } else {
                            ll_item_item_dynamic.visibility = View.VISIBLE
                            iv_select_promote_arrows.setImageResource(R.mipmap.common_icon_up_arrows_757575)
                            // The divider appears only on the first amount row, and only when it
                            // has more than one sub item.
                            if (data.amountInfo[i].subItems != null && i == 0 && data.amountInfo[i].subItems.size > 1) {
                                viewLine.visibility = View.VISIBLE
                            } else {
                                viewLine.visibility = View.GONE
                            }
                            // While a row is expanded with sub items, llDiscount gets 10dp of
                            // bottom padding; collapsing any row sets it back to 0.
                            if (data.amountInfo[i].subItems != null && data.amountInfo[i].subItems.size > 0) {
                                aq.id(R.id.llDiscount).setPadding(0, 0, 0, 10.dp2px)
                            } else {
                                aq.id(R.id.llDiscount).setPadding(0, 0, 0, 0)
                            }
                        }
                    }
                    ClickTracker.trackViewOnClick(it)
                }
                // The sub rows are built once per response, inside the container that starts GONE,
                // and are only shown when tapped.
                if (data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                    ll_item_item_dynamic.removeAllViews()
                    for (z in 0..data.amountInfo[i].subItems.size - 1) {
                        val itemView1 = LayoutInflater.from(this)
                            .inflate(R.layout.common_notarize_order_dialog_detail_item, null)
                        val tv_discount_name = itemView1.findViewById<TextView>(R.id.tv_discount_name)
                        val tv_discount_price =
                            itemView1.findViewById<TextView>(R.id.tv_discount_price)
                        itemView1.findViewById<TextView>(R.id.tv_discount_item_price_tag).visibility =
                            View.GONE
                        tv_discount_name.text = data.amountInfo[i].subItems[z].key
                        // colorKey and colorVal are colour strings. colorKey goes to
                        // Color.parseColor, which throws IllegalArgumentException on a string it
                        // cannot parse.
                        if (!TextUtils.isEmpty(data.amountInfo[i].subItems[z].colorKey)) {
                            tv_discount_name.setTextColor(Color.parseColor(data.amountInfo[i].subItems[z].colorKey))
                        }
                        if (!TextUtils.isEmpty(data.amountInfo[i].subItems[z].colorVal)) {
                            tv_discount_price.text = data.amountInfo[i].subItems[z].value.pricesSizeShows(
                                this, 12, 16, 12,
                                data.amountInfo[i].subItems[z].colorVal, data.amountInfo[i].subItems[z].colorVal, data.amountInfo[i].subItems[z].colorVal,
                                true, true, true)
                        } else {
                            tv_discount_price.text = data.amountInfo[i].subItems[z].value.pricesSizeShow(
                                this, 12, 16, 12,
                                R.color.grey_900, R.color.grey_900, R.color.grey_900,
                                true, true, true
                            )
                        }

                        ll_item_item_dynamic.addView(itemView1)
                    }
                }
                // The arrow is VISIBLE when there are sub items to expand and INVISIBLE when there
                // are none, which keeps the row aligned. Both cases apply only when isShowSubList
                // is true; otherwise the arrow is GONE.
                if (isShowSubList && data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                    iv_select_promote_arrows.visibility = View.VISIBLE
                } else if (isShowSubList && !data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                    iv_select_promote_arrows.visibility = View.INVISIBLE
                } else {
                    iv_select_promote_arrows.visibility = View.GONE
                }
                // Amount rows are added in the order of amountInfo.
                aq.id(R.id.llDiscount).addView(itemView)
            }
        } else {
            aq.id(R.id.llDiscount).gone()
                .removeAllViews()
        }
        if (data.bottomShow.isNotNullOrEmpty()) {
            aq.id(R.id.rv_bottomShow).visible()
            // A new layout manager and anonymous adapter are attached on each response, replacing
            // whatever the previous response set.
            rvBottomShow.layoutManager = LinearLayoutManager(this)
            rvBottomShow.adapter =
                object : CommonAdapter<BottomShow>(this, R.layout.deposit_bottom_show, data.bottomShow) {
                    override fun convert(holder: BaseViewHolder, position: Int) {
                        val item = data.bottomShow[position]
                        // The copy group appears only when action equals "copy". Its tv_copy
                        // copies item.value to the clipboard, shows a centred toast and records
                        // the click.
                        if (item.action.equals("copy")) {
                            aq.id(holder.getView(R.id.group_copy)).visible()
                        } else {
                            aq.id(holder.getView(R.id.group_copy)).gone()
                        }
                        aq.id(holder.getView(R.id.tv_name)).text(item.key)
                        aq.id(holder.getView(R.id.tv_order_info_number)).text(item.value)
                        aq.id(holder.getView(R.id.tv_copy)).clicked {
                            this@DepositSubListActivity.copyToClipboard(item.value)
                            ToastUtils.showToastCenter("复制成功")
                            ClickTracker.trackViewOnClick(it)
                        }
                    }
                }
        } else {
            aq.id(R.id.rv_bottomShow).gone()
        }
    }
}
