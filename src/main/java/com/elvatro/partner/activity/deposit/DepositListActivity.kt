/*
 * Shows a store's deposit orders in a paged list, filtered by five status tabs. Choosing a tab
 * sets orderStatus and refreshes the list. RunAction then asks DepositPresenter for the next page,
 * and the answer comes back through getDepositListData into the base class's listSuccess. Each row
 * is bound in one of two layouts, chosen by the isMores flag from the last response. A row whose
 * payCountDown is positive runs its own per-position CountDownTimer. The seconds left are kept in
 * maps so a rebound row resumes where it left off, and onDestroy cancels every timer still held.
 */
package com.elvatro.partner.activity.deposit

import android.content.Intent
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.TabEntity
import com.elvatro.partner.model.deposit.DepositListModel
import com.elvatro.partner.mvp.deposit.DepositPresenter
import com.elvatro.partner.mvp.deposit.DepositView
import com.elvatro.partner.utils.DateUtil
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.pricesSizeShow

/**
 * The presenter class given here is the one the base class injects into the field marked with
 * PresenterVariable. This activity is also the DepositView that receives the presenter's results.
 */
@CreatePresenter(presenter = [DepositPresenter::class])
class DepositListActivity : BaseMvpListActivity<CommonAdapter<DepositListModel.List>, DepositListModel.List>(), DepositView {
    private lateinit var mTabLayout: CommonTabLayout
    /**
     * Position of the selected tab. It is passed as the "index" extra to every screen opened from
     * a row.
     */
    var index = 0

    @PresenterVariable
    private lateinit var presenter: DepositPresenter
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mTitles = arrayOf("待付定金", "已付定金", "待付尾款", "已取消", "已关闭")
    /**
     * Starts at 10, which is the code for tab 0, so the first load matches the tab shown as
     * selected.
     */
    private var orderStatus = 10
    var storeId = ""
    /**
     * Set from the presenter's isMore flag. While true, rows use the multi-goods grid and the main
     * deposit number; while false, they use the single-goods layout and the sub number.
     */
    private var isMores = true
    /**
     * One running timer per adapter position. A timer is cancelled only when its position is bound
     * again or in onDestroy.
     */
    private val countDownMap: SparseArray<CountDownTimer> = SparseArray<CountDownTimer>()
    /**
     * Seconds left per adapter position, updated on every tick, so a rebind of the same item
     * restarts from the last tick and not from the server value.
     */
    private val MapCountdownTime: MutableMap<Int, Long> = HashMap()
    /**
     * Item whose server seconds seeded each position's entry in MapCountdownTime.
     */
    private val countdownItems: MutableMap<Int, DepositListModel.List> = HashMap()

    override fun getContentView(): Int {
        return R.layout.activity_deposit_list
    }

    /**
     * Without a storeId extra, the error is shown and the method returns early, so the list, the
     * tabs and the first load are never set up.
     */
    override fun init() {
        initMenu("定金购", "")
        mTabLayout = aq.id(R.id.tabDeposit).view as CommonTabLayout
        item_layout = R.layout.deposit_list_item
        storeId = intent.getStringExtra("storeId") ?: run {
            showError("暂无数据显示")
            return
        }
        initListView(LinearLayoutManager(this))
        initBar()
        onRefresh()
    }

    private fun initBar() {
        mTabEntities.clear()
        mTitles.forEach {
            mTabEntities.add(TabEntity(it, 0, 0))
        }
        mTabLayout.setTabData(mTabEntities)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // Maps tab positions to status codes: 0 to 10, 1 to 20, 2 to 30, 3 to -1, and any
            // other position (here 4) to 5. Any selection then reloads the list for that status.
            override fun onTabSelect(position: Int) {
                index = position
                when (position) {
                    0 -> {
                        orderStatus = 10
                    }
                    1 -> {
                        orderStatus = 20
                    }
                    2 -> {
                        orderStatus = 30
                    }
                    3 -> {
                        orderStatus = -1
                    }
                    else -> {
                        orderStatus = 5
                    }
                }
                onRefresh()
            }

            override fun onTabReselect(position: Int) {}
        })
        mTabLayout.currentTab = 0
    }

    override fun RunAction(pageNum: Int) {
        // The page sent is page + 1 from the base class's counter, together with the current tab's
        // status and the store.
        presenter.getDepositListData(orderStatus, page + 1, storeId)
    }

    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = list[position]
        if (isMores) {
            aq.id(holder.getView(R.id.includeMoreGoods)).visible()
            aq.id(holder.getView(R.id.includeOneGoods)).gone()
            aq.id(holder.getView(R.id.ivOrderNumberArrow)).gone()
            aq.id(holder.getView(R.id.tvOrderNumber)).text(item.depNo)
            aq.id(holder.getView(R.id.tvNumber)).text("共${item.commodityTypes}种\n${item.goodsQtyTotal}件")

            val goodsList = ArrayList<DepositListModel.List.Goods>()
            // At most three goods are previewed in the three-column grid; for example, five goods
            // show only the first three, and the totals text still reports the full counts.
            if (item.goodsList.size > 3) {
                for (i in 0 until 3) {
                    goodsList.add(item.goodsList[i])
                }
            } else {
                goodsList.addAll(item.goodsList)
            }
            itemView.findViewById<RecyclerView>(R.id.rvOrderGoods).layoutManager = GridLayoutManager(this@DepositListActivity, 3)
            itemView.findViewById<RecyclerView>(R.id.rvOrderGoods).adapter = object : CommonAdapter<DepositListModel.List.Goods>(this@DepositListActivity, R.layout.common_cart_dialog_detail_item_item_dynamic_item_item, goodsList) {
                override fun convert(holderView: BaseViewHolder, position: Int) {
                    aq.id(holderView.getView(R.id.group_price)).gone()
                    // A quantity badge appears only for quantities above one, so a single unit
                    // shows just the image.
                    if (goodsList[position].buyNum > 1) {
                        aq.id(holderView.getView(R.id.group_number)).visible()
                        aq.id(holderView.getView(R.id.tv_number)).text("x${goodsList[position].buyNum}")
                    } else {
                        aq.id(holderView.getView(R.id.group_number)).gone()
                    }
                    aq.id(holderView.getView(R.id.iv_goods_img)).gimage(goodsList[position].icon)
                }
            }
        } else {
            aq.id(holder.getView(R.id.includeMoreGoods)).gone()
            aq.id(holder.getView(R.id.includeOneGoods)).visible()
            aq.id(holder.getView(R.id.ivOrderNumberArrow)).visible()
            aq.id(holder.getView(R.id.viewEmptys)).gone()
            aq.id(holder.getView(R.id.viewLine)).gone()
            aq.id(holder.getView(R.id.tvOrderNumber)).text(item.depSubNo)
            // The single-goods layout reads only the first goods entry. The deposit price and its
            // tag are made invisible, not gone, when empty, so they keep their space in the
            // layout.
            if (item.goodsList.size > 0) {
                if (item.goodsList[0].icon.isNotNullOrEmpty()) {
                    aq.id(holder.getView(R.id.ivGoodsImg)).image(item.goodsList[0].icon)
                }
                aq.id(holder.getView(R.id.tvGoodsName)).text(item.goodsList[0].goodsName)
                aq.id(holder.getView(R.id.tvGoodsSpec)).text(item.goodsList[0].specification)
                if (item.goodsList[0].specification.isNotNullOrEmpty()) {
                    aq.id(holder.getView(R.id.tvGoodsSpec)).visible()
                } else {
                    aq.id(holder.getView(R.id.tvGoodsSpec)).gone()
                }
                if (item.goodsList[0].depositAmount.isNotNullOrEmpty()) {
                    aq.id(holder.getView(R.id.tvPrice)).visible()
                    aq.id(holder.getView(R.id.tvPriceTag)).visible()
                    itemView.findViewById<TextView>(R.id.tvPrice).text = item.goodsList[0].depositAmount.pricesSizeShow(this@DepositListActivity, 12, 16, 13, R.color.grey_600, R.color.grey_600, R.color.grey_600)
                } else {
                    aq.id(holder.getView(R.id.tvPrice)).invisible()
                    aq.id(holder.getView(R.id.tvPriceTag)).invisible()
                }
                if (item.goodsList[0].itemPromotionIcon.isNotNullOrEmpty()) {
                    aq.id(holder.getView(R.id.ivDynamicTag)).visible()
                    aq.id(holder.getView(R.id.ivDynamicTag)).gimage(item.goodsList[0].itemPromotionIcon)
                } else {
                    aq.id(holder.getView(R.id.ivDynamicTag)).gone()
                }
                aq.id(holder.getView(R.id.tvOneGoodsPriceSpec)).text("/${item.goodsList[0].unitName}")
                itemView.findViewById<TextView>(R.id.tvOneGoodsPrice).text = item.goodsList[0].currentPrice.pricesSizeShow(this@DepositListActivity, 12, 16, 13, R.color.grey_900, R.color.grey_900, R.color.grey_900)
                aq.id(holder.getView(R.id.tvGoodsNumber)).text("x${item.goodsList[0].buyNum}")
            }
        }

        aq.id(holder.getView(R.id.tvOrderType)).text(item.statusWord)

        //定金倒计时
        itemView.setTag(R.id.tvOutTime, position)
        if (item.payCountDown.isNotNullOrEmpty() && (item.payCountDown.default_("0").toLongOrNull() ?: 0L) > 0) {
            aq.id(holder.getView(R.id.tvOutTimeName)).visible()
            aq.id(holder.getView(R.id.tvOutTime)).visible()
            // A payCountDown that cannot be parsed as a Long counts as 0 above, so the countdown
            // views are hidden.
            try {
                val countDownTime1 = item.payCountDown.toLong()
                // The first bind of a position for an item stores the server's seconds. Later binds
                // of the same item find the map entry and resume from the time left at the last
                // tick, not the original value.
                if (MapCountdownTime[position] == null || countdownItems[position] !== item) {
                    MapCountdownTime[position] = countDownTime1
                    countdownItems[position] = item
                }
                val countDownTime = MapCountdownTime[position]!!
                val cdt = countDownMap[position]
                cdt?.cancel()
                // For example, a stored value of 90 gives a 90000 ms timer with 1 s ticks. A tick
                // at 45000 ms stores 45, and a rebind of the same item then starts a new 45 s
                // timer. Integer division drops partial seconds.
                countDownMap.put(position, object : CountDownTimer(countDownTime * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        MapCountdownTime[position] = millisUntilFinished / 1000
                        // The formatted time is split on underscores, and its first three parts
                        // are joined with colons for display.
                        val times = DateUtil.formatLongToTimeStrThree(millisUntilFinished).split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // After the row view is recycled for another position, its tag no longer
                        // matches, so this timer stops writing into a view that now shows a
                        // different order.
                        if (itemView.getTag(R.id.tvOutTime) == position) {
                            aq.id(holder.getView(R.id.tvOutTime)).text("${times[0]}:${times[1]}:${times[2]}")
                        }
                    }

                    override fun onFinish() {
                        if (itemView.getTag(R.id.tvOutTime) == position) {
                            aq.id(holder.getView(R.id.tvOutTime)).text("00:00:00")
                        }
                    }
                }.start())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            aq.id(holder.getView(R.id.tvOutTimeName)).gone()
            aq.id(holder.getView(R.id.tvOutTime)).gone()
        }

        // The reminder line is shown only when tipRemind has text; otherwise the view is removed
        // from the layout.
        if (item.tipRemind.isNotNullOrEmpty()) {
            aq.id(holder.getView(R.id.tvMsg)).visible().text(item.tipRemind)
        } else {
            aq.id(holder.getView(R.id.tvMsg)).gone()
        }
        aq.id(holder.getView(R.id.tvOrderTime)).text(item.createdAt)
        aq.id(holder.getView(R.id.tvBalanceText)).text(item.showDesc)
        itemView.findViewById<TextView>(R.id.tvBalance).text = item.showAmount.pricesSizeShow(this@DepositListActivity, 14, 18, 14, R.color.grey_900, R.color.grey_900, R.color.grey_900)
        itemView.clickNoRepeat {
            // The jump target depends on jumpType. subList opens the sub-order list by depNo.
            // subDetail opens the detail screen by depSubNo with isMain false. mainDetail opens it
            // by depNo with isMain true. Any other value makes the click do nothing.
            if (item.jumpType == "subList") {
                val intent = Intent(this@DepositListActivity, DepositSubListActivity::class.java)
                        .putExtra("depNo", item.depNo)
                        .putExtra("index", index)
                        .putExtra("storeId", storeId)
                startActivity(intent)
            } else if (item.jumpType == "subDetail") {
                val intent = Intent(this@DepositListActivity, DepositDetailActivity::class.java)
                        .putExtra("depSubNo", item.depSubNo)
                        .putExtra("index", index)
                        .putExtra("storeId", storeId)
                        .putExtra("isMain", false)
                startActivity(intent)
            } else if (item.jumpType == "mainDetail") {
                val intent = Intent(this@DepositListActivity, DepositDetailActivity::class.java)
                        .putExtra("depNo", item.depNo)
                        .putExtra("index", index)
                        .putExtra("storeId", storeId)
                        .putExtra("isMain", true)
                startActivity(intent)
            }

        }
    }

    override fun onDestroy() {
        // Cancelling each held timer before teardown stops the ticks from writing into the views
        // of a destroyed activity.
        for (i in 0 until countDownMap.size()) {
            countDownMap.valueAt(i)?.cancel()
        }
        super.onDestroy()
    }

    /**
     * Row clicks are handled by the click listener set in initAdapter, so this callback has no
     * work to do.
     */
    override fun ItemClicked(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getDepositListData(list: MutableList<DepositListModel.List>?, isMore: Boolean) {
        listSuccess(list)
        // The flag is stored after listSuccess has received the new list.
        isMores = isMore
    }

    override fun getTopTipRemind(topTipRemind: String) {
        // The banner above the list shows the remind text when there is one and is hidden when it
        // is empty.
        if (topTipRemind.isNotNullOrEmpty()) {
            aq.id(R.id.tv_tips_remind).text(topTipRemind).visible()
        } else {
            aq.id(R.id.tv_tips_remind).text(topTipRemind).gone()
        }

    }

}
