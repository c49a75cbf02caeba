/*
 * Binds the deposit summary row of the cart for items that are a ShoppingCartDepositBean, in a
 * multi-type adapter that routes each item here by matching itemViewType. convert first shows or
 * collapses the top block from isEdit. It then picks the deposit-stage or final-payment-stage
 * footer from groupDeposit.isFinalPayment and sets the tips text. Finally it rebuilds the goods
 * strip, which shows at most three thumbnails in a three-column grid. Taps on the select icon and
 * on the goods container are not handled here: they go to the owning adapter's child-click
 * listener.
 */
package com.elvatro.partner.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.model.BaseMultipleLayoutBean
import com.elvatro.partner.model.GoodsListBean
import com.elvatro.partner.model.MultipleLayoutItemType
import com.elvatro.partner.model.ShoppingCartDepositBean
import com.elvatro.partner.utils.extend.pricesSizeShow

class MultipleLayoutShoppingCartDepositMultiple : BaseItemProvider<BaseMultipleLayoutBean>() {

    /**
     * Registering these ids makes the adapter report taps on them through its item-child-click
     * callback, so selection and "view all" logic live outside this provider.
     */
    init {
        addChildClickViewIds(R.id.iv_deposit_multiple_select)
        addChildClickViewIds(R.id.ll_goods)
    }

    /**
     * This value must equal the type the bean reports, or the adapter will not route deposit beans
     * to this provider.
     */
    override val itemViewType: Int
        get() = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_DEPOSIT_MULTIPLE
    override val layoutId: Int
        get() = R.layout.multiplelayout_cart_deposit_multiple

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseMultipleLayoutBean) {
        // Beans of any other type are skipped, and the holder keeps whatever it showed before.
        if (item is ShoppingCartDepositBean) {
            // One LayoutParams object is changed in both branches and then written back below.
            val params = helper.getView<ConstraintLayout>(R.id.cl_view).layoutParams

            // Only an explicit false collapses the block. GONE together with zero width and height
            // keeps it from taking any room in the list.
            if (item.isEdit == false) {
                helper.getView<ConstraintLayout>(R.id.cl_view).visibility = View.GONE
                params.height = 0
                params.width = 0

            } else {
                helper.getView<ConstraintLayout>(R.id.cl_view).visibility = View.VISIBLE
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Writing the params back is what requests a new layout; changing their fields alone
            // would not resize the view.
            helper.getView<ConstraintLayout>(R.id.cl_view).layoutParams = params

            helper.getView<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE

            // "0" is the deposit stage: a fixed non-selectable icon and the deposit total. Any
            // other value takes the final-payment branch, where the icon reflects the selection.
            if (item.depositData.groupDeposit.isFinalPayment == "0") {
                helper.getView<ImageView>(R.id.iv_deposit_multiple_select).setImageResource(R.mipmap.multipelayout_cart_clear_noselected)
                helper.getView<TextView>(R.id.tvLeftText).text = "定金合计："
                helper.getView<TextView>(R.id.tvPrice).text = item.depositData.depositTotal.pricesSizeShow(
                    context,
                    14,
                    18,
                    14,
                    R.color.common_f40f0f,
                    R.color.common_f40f0f,
                    R.color.common_f40f0f,
                    true,
                    true,
                    true
                )
            } else {
                // "1" shows the checked icon; any other value shows the unchecked one.
                if (item.depositData.groupDeposit.selected == "1") {
                    helper.getView<ImageView>(R.id.iv_deposit_multiple_select).setImageResource(R.mipmap.multipelayout_cart_icon_selected)
                } else {
                    helper.getView<ImageView>(R.id.iv_deposit_multiple_select).setImageResource(R.mipmap.multipelayout_cart_clear_unselected)
                }
                // For example, selectedCommodityTypes of 2 gives the label "已选中2种，尾款合计：" ahead of
                // the formatted final-payment amount.
                helper.getView<TextView>(R.id.tvLeftText).text = "已选中" + item.depositData.selectedCommodityTypes + "种，尾款合计："
                helper.getView<TextView>(R.id.tvPrice).text = item.depositData.finalPaymentAmount.pricesSizeShow(
                    context,
                    14,
                    18,
                    14,
                    R.color.common_f40f0f,
                    R.color.common_f40f0f,
                    R.color.common_f40f0f,
                    true,
                    true,
                    true
                )
                helper.getView<TextView>(R.id.tvrightText).text = "不含运费"
            }

            helper.getView<TextView>(R.id.tv_title).text = item.depositData.groupDeposit.tipsTitle
            helper.getView<TextView>(R.id.tv_content).text = item.depositData.groupDeposit.tipsWord

            // The tips text colour follows the same stage flag as the footer above.
            if (item.depositData.groupDeposit.isFinalPayment == "0") {
                helper.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#757575"))
            } else {
                helper.getView<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#F40F0F"))
            }
            // Collects the goods handed to the thumbnail grid adapter.
            val list: MutableList<GoodsListBean> = java.util.ArrayList()
            // Clearing first keeps a rebound holder from stacking a second strip under the old
            // one.
            helper.getView<LinearLayout>(R.id.ll_goods).removeAllViews()
            var count = 0
            // The body runs once per bind, so exactly one strip view is added.
            while (count < 1) {
                count++
                val view: View = LayoutInflater.from(context).inflate(R.layout.multi_cart_deposit_goods_item, null)
                view.findViewById<AppCompatTextView>(R.id.tv_name).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_name_msg).visibility = View.GONE
                // For example, commodityTypes 4 and goodsQtyTotal 10 give "查看全部\n共4种10件".
                view.findViewById<TextView>(R.id.tv_number).text = "查看全部\n共" +item.depositData.commodityTypes+"种"+ item.depositData.goodsQtyTotal + "件"
                val rv_goods = view.findViewById<View>(R.id.rv_goods) as RecyclerView
                // With more than three goods only indices 0 to 2 are copied, so five goods show
                // the first three. With zero to three goods, all of them are copied.
                if (item.depositData.goodsList.size > 0 && item.depositData.goodsList.size >3 ) {
                    for (i in 0..2) {
                        list.add(item.depositData.goodsList[i])
                    }
                }else{
                    list.addAll(item.depositData.goodsList)
                }

                // Three columns let the capped list of up to three goods fill one row.
                rv_goods.layoutManager = GridLayoutManager(context, 3)
                val shoppingCartDepositGoodsAdapter =
                    ShoppingCartDepositGoodsAdapter(list)
                rv_goods.adapter = shoppingCartDepositGoodsAdapter
                helper.getView<LinearLayout>(R.id.ll_goods).addView(view)
            }
        }
    }
}
