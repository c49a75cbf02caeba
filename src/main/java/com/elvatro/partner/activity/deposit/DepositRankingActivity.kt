/*
 * Shows a deposit dashboard built from three parts: header totals taken from the intent, a
 * sortable ranking of groups that only the "rpm" and "rpo" roles see, and a slide-in paged store
 * list filtered by one of three customer categories. init reads the intent extras, wires the
 * buttons, builds both lists and then fills the header, in that order. Tapping a ranking row
 * marked as a province opens another copy of this screen with that row's groupId and data, so the
 * ranking drills down one level per screen. The fields type, keyWord and sortType are shared
 * state, read when a request is sent and when rows are bound.
 */
package com.elvatro.partner.activity.deposit

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.activity.shopcart.ShoppingCartActivity
import com.elvatro.partner.activity.store.StoreDetailActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.DepositDataModel
import com.elvatro.partner.model.DepositRankingTopData
import com.elvatro.partner.model.DepositStoreModel
import com.elvatro.partner.model.HomeDepositModel
import com.elvatro.partner.mvp.contract.DepositRankingView
import com.elvatro.partner.mvp.presenter.DepositRankingPresenter
import com.elvatro.partner.utils.HoloCircularProgressBarUtil
import com.elvatro.partner.utils.MyTool
import com.elvatro.partner.utils.extend.clickNoRepeat
import com.elvatro.partner.utils.extend.default0
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.visible
import com.elvatro.partner.utils.view.HoloCircularProgressBar

@CreatePresenter(presenter = [DepositRankingPresenter::class])
class DepositRankingActivity : BaseMvpListActivity<CommonAdapter<DepositStoreModel>, DepositStoreModel>(), DepositRankingView {

    override fun getContentView(): Int = R.layout.activity_deposit_ranking

    /**
     * This field is declared lateinit and is never assigned in this class, yet init calls it for
     * the allowed roles, so it must be set before init runs.
     */
    @PresenterVariable
    private lateinit var presenter: DepositRankingPresenter
    /**
     * When this is null the header views keep their layout defaults.
     */
    private var topData: HomeDepositModel? = null
    private lateinit var rankRecyclerView: RecyclerView
    /**
     * This is an empty string when the extra is missing, and it is passed to getRankingData as it
     * stands.
     */
    private var groupId: String = ""
    var mainRole = ""
    /**
     * The ranking adapter keeps this exact list, so getRankingData refills it in place instead of
     * replacing it.
     */
    var rankList = ArrayList<DepositRankingTopData>()
    /**
     * Set to 1 by the deposit radio and 2 by the completion radio, and sent with every ranking
     * request.
     */
    private var sortType = 1
    /**
     * Category of the store list: 1 means paid, 2 means can still pay, and 3 means pre-deposit; it
     * drives the panel title, the request and the row binding.
     */
    private var type = 1
    /**
     * Changes only when the search button is tapped, not while the text is being typed.
     */
    private var keyWord = ""
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var mHoloCircularProgressBar: HoloCircularProgressBar
    override fun init() {
        initMenu("预定看板", "")
        groupId = intent.getStringExtra("groupId") ?: ""
        // The cast throws if the extra holds another type, and the drill-down from ranking rows
        // puts a DepositRankingTopData under this key.
        topData = intent.getSerializableExtra("topData")?.let { it as HomeDepositModel }
        mainRole = intent.getStringExtra("mainRole") ?: ""
        // type is set before the panel opens and the list refreshes, so both the title and the
        // request use the new category.
        aq.id(R.id.paidUserCount).view.clickNoRepeat {
            type = 1
            setStoreRecyclerView(true)
            onRefresh()
        }
        aq.id(R.id.searchBtn).view.clickNoRepeat {
            // Searching reloads the list with the current type but does not open the panel.
            keyWord = aq.id(R.id.searchText).text.toString()
            onRefresh()
        }
        aq.id(R.id.unpaidUserCount).view.clickNoRepeat {
            type = 2
            setStoreRecyclerView(true)
            onRefresh()
        }
        aq.id(R.id.preDepositCount).view.clickNoRepeat {
            type = 3
            setStoreRecyclerView(true)
            onRefresh()
        }
        // Closing the panel by the shadow or the close button keeps type, keyWord and the loaded
        // rows.
        aq.id(R.id.shadowView).clicked {
            setStoreRecyclerView(false)
        }
        aq.id(R.id.closeLayout).clicked {
            setStoreRecyclerView(false)
        }
        item_layout = R.layout.item_deposit_store_detail
        initListView(LinearLayoutManager(this))

        initRankData()
        // This must be assigned before getTopDataSuccess runs below, since that method animates
        // this bar through the lateinit field.
        mHoloCircularProgressBar = aq.id(R.id.holoCircularProgressBar).view as HoloCircularProgressBar
        HoloCircularProgressBarUtil.initHoloProgressBar(this, mHoloCircularProgressBar, "#f5f5f5", "#FF8A65", 15f)

        // This must be assigned before any getRankingData callback arrives, because that callback
        // stops this spinner.
        refreshLayout = aq.id(R.id.refreshLayout).view as SwipeRefreshLayout
        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.ruiguorange, theme))
        refreshLayout.setOnRefreshListener {
            // For other roles a pull only stops the spinner; the header totals come from the
            // intent and are never reloaded.
            if (mainRole != "rpm" && mainRole != "rpo") {
                refreshLayout.isRefreshing = false
            } else {
                presenter.getRankingData(groupId, sortType)
            }
        }
        aq.id(R.id.depositRadio).clicked {
            sortType = 1
            getRank()
        }
        aq.id(R.id.completionRadio).clicked {
            sortType = 2
            getRank()
        }
        // The drill-down intents built from ranking rows do not set isHome, so nested screens hide
        // the category buttons.
        aq.id(R.id.storeCountLayout).view.visible(intent.getBooleanExtra("isHome", false))
        topData?.let { getTopDataSuccess(it) }
        // Only the "rpm" and "rpo" roles see the ranking section
        if (mainRole != "rpm" && mainRole != "rpo") {
            aq.id(R.id.rankDataLayout).gone()
        } else {
            presenter.getRankingData(groupId, sortType)
        }
    }

    /**
     * Uses the same role gate as init, so the sort radios do nothing for other roles.
     */
    private fun getRank() {
        if (mainRole == "rpm" || mainRole == "rpo")
            presenter.getRankingData(groupId, sortType)
    }

    /**
     * When shown, type 3 and any other value fall through to the pre-deposit title. The exit
     * animation is attached just before the panel is hidden.
     */
    private fun setStoreRecyclerView(isShow: Boolean) {
        if (isShow) {
            aq.id(R.id.listTitle).text(when (type) {
                1 -> "已付定金客户"
                2 -> "仍可付定金客户"
                else -> "待付定金客户数"
            })
            aq.id(R.id.shadowView).visible()
            aq.id(R.id.storeDataLayout).view.animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter)
            aq.id(R.id.storeDataLayout).visible()
        } else {
            aq.id(R.id.storeDataLayout).view.animation = AnimationUtils.loadAnimation(this, R.anim.dialog_exit)
            aq.id(R.id.storeDataLayout).gone()
            aq.id(R.id.shadowView).gone()
        }
    }


    /**
     * Back first closes an open store panel, and only then falls through to the default back
     * handling.
     */
    override fun backaction(type: String?) {
        if (aq.id(R.id.storeDataLayout).view.visibility == View.VISIBLE) {
            setStoreRecyclerView(false)
        } else
            super.backaction(type)
    }

    private fun initRankData() {
        rankRecyclerView = aq.id(R.id.rankRecyclerView).view as RecyclerView
        rankRecyclerView.layoutManager = LinearLayoutManager(this)
        rankRecyclerView.adapter = object : CommonAdapter<DepositRankingTopData>(this, R.layout.item_deposit_ranking, rankList) {
            override fun convert(holder: BaseViewHolder, position: Int) {
                val itemData: DepositRankingTopData = rankList[position]
                // Only ranks "1" to "3" get a medal image. Other rows make the image invisible
                // rather than gone, so the columns stay aligned.
                when (itemData.ranking.default0()) {
                    "1" -> aq.id(holder.getView(R.id.rankImg)).visible().gimage(R.mipmap.rank1)
                    "2" -> aq.id(holder.getView(R.id.rankImg)).visible().gimage(R.mipmap.rank2)
                    "3" -> aq.id(holder.getView(R.id.rankImg)).visible().gimage(R.mipmap.rank3)
                    else -> aq.id(holder.getView(R.id.rankImg)).invisible()
                }
                aq.id(holder.getView(R.id.groupName)).text(itemData.groupName)
                aq.id(holder.getView(R.id.itemDepositGmv)).text(MyTool.getWanText(itemData.depositGmv.default0()))
                aq.id(holder.getView(R.id.itemAdvancePaymentGmv)).text(MyTool.getWanText(itemData.advancePaymentGmv.default0()))
                aq.id(holder.getView(R.id.itemUnpaidBalanceGmv)).text(MyTool.getWanText(itemData.unpaidBalanceGmv.default0()))
                aq.id(holder.getView(R.id.itemDepositTargetGmv)).text(MyTool.getWanText(itemData.depositTargetGmv.default0()))
                aq.id(holder.getView(R.id.itemFinalPaidPaymentGmv)).text(MyTool.getWanText(itemData.finalPaidPaymentGmv.default0()))
                aq.id(holder.getView(R.id.itemDepositGmvCompletionRate)).text("${itemData.depositGmvCompletionRate.default_("--")}%")
                // The arrow shows under the same isProvince == "1" test that the click handler
                // uses to allow drill-down.
                aq.id(holder.getView(R.id.nextIcon)).view.visible(itemData.isProvince.default0() == "1")
                holder.itemView.clickNoRepeat {
                    if (itemData.isProvince.default0() == "1") {
                        // The role is passed on so the nested screen applies the same ranking
                        // gate.
                        startActivity(Intent(this@DepositRankingActivity, DepositRankingActivity::class.java)
                                .putExtra("groupId", itemData.groupId)
                                .putExtra("topData", itemData)
                                .putExtra("mainRole", mainRole))
                    } else {
                        showError("无下级排行榜")
                    }
                }
            }
        }
    }

    /**
     * The request uses the current keyWord and type together with the base class's page field.
     */
    override fun RunAction(pageNum: Int) {
        presenter.getDepositStore(keyWord, type, page)
    }

    /**
     * Rows are bound with the current type, so the labels follow whichever category was chosen
     * last.
     */
    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        val data = list[position]
        aq.id(holder.getView(R.id.storeName)).text("ID:${data.userId} ${data.storeName.default_("--")}")
        // Only paid customers (type 1) show the second block with the unpaid balance.
        aq.id(holder.getView(R.id.secondLayout)).view.visible(type == 1)
        // The button label and its target below use the same type test: type 2 leads to the
        // shopping cart and every other type to the deposit list.
        aq.id(holder.getView(R.id.getDepositData)).text(if (type == 2) "购物车" else "定金单")
        when (type) {
            1 -> {
                aq.id(holder.getView(R.id.tvStoreDepositText)).text("定金")
                aq.id(holder.getView(R.id.storeDeposit)).text("¥${data.depositGmv.default_("--")}")
                aq.id(holder.getView(R.id.storeUnpaidBalanceGmv)).text("¥${data.unpaidBalanceGmv.default_("--")}")
                aq.id(holder.getView(R.id.storeUnpaidBalanceGmvText)).text("待付尾款")
            }
            2 -> {
                aq.id(holder.getView(R.id.tvStoreDepositText)).text("定金")
                aq.id(holder.getView(R.id.storeDeposit)).text("¥${data.depositGmv.default_("--")}")
            }
            else -> {
                aq.id(holder.getView(R.id.tvStoreDepositText)).text("待付定金")
                aq.id(holder.getView(R.id.storeDeposit)).text("¥${data.depositToBePaidAmount.default_("--")}")
            }
        }
        aq.id(holder.getView(R.id.getDepositData)).clicked {
            if (type != 2) {
                startActivity(Intent(this@DepositRankingActivity, DepositListActivity::class.java)
                    .putExtra("storeId", data.userId))
            } else {
                // The cart gets both the userId and the storeId, while the deposit list gets only
                // the userId as storeId.
                startActivity(Intent(this@DepositRankingActivity, ShoppingCartActivity::class.java)
                        .putExtra("storeId",data.userId)
                        .putExtra("smi_id",data.storeId))
            }
        }
        // Tapping the row anywhere outside the button opens the store detail, keyed by storeId.
        holder.itemView.setOnClickListener {
            startActivity(Intent(this, StoreDetailActivity::class.java)
                    .putExtra("SalerData",data.storeId))
        }
    }

    /**
     * Empty, because row and button clicks are wired in initAdapter.
     */
    override fun ItemClicked(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
    }

    /**
     * A null rankings list counts as empty, and an empty result hides the whole ranking section,
     * sort radios included.
     */
    override fun getRankingData(data: DepositDataModel) {
        refreshLayout.isRefreshing = false
        rankList.clear()
        rankList.addAll(data.rankings ?: ArrayList())
        aq.id(R.id.rankDataLayout).view.visible(!rankList.isEmpty())
        rankRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun getTopDataSuccess(data: HomeDepositModel) {
        aq.id(R.id.depositGmv).text(MyTool.getWanText(data.depositGmv.default0()))
        aq.id(R.id.advancePaymentGmv).text(MyTool.getWanText(data.advancePaymentGmv.default0()))
        aq.id(R.id.unpaidBalanceGmv).text(MyTool.getWanText(data.unpaidBalanceGmv.default0()))
        aq.id(R.id.depositTargetGmv).text("定金目标:${MyTool.getWanText(data.depositTargetGmv.default0())}")
        aq.id(R.id.finalPaidPaymentGmv).text(MyTool.getWanText(data.finalPaidPaymentGmv.default0()))
        aq.id(R.id.depositGmvCompletionRate).text("${data.depositGmvCompletionRate.default_("--")}%")
        // Any running animation is cancelled first so the bar starts from the new value.
        HoloCircularProgressBarUtil.animateCancel()
        // The percent sign is stripped and the number scaled, so "45.5%" becomes 45.5 and then
        // 0.455. A value that is not numeric makes toFloat throw.
        HoloCircularProgressBarUtil.animateStart(mHoloCircularProgressBar, data.depositGmvCompletionRate.default0().replace("%", "").toFloat() / 100)

        // Each count is rendered under its label on a second line of the same button.
        aq.id(R.id.paidUserCount).text("已付定金客户\n${data.paidUserCount.default_("--")}")
        aq.id(R.id.preDepositCount).text("待付定金客户\n${data.preDepositCount.default_("--")}")
        aq.id(R.id.unpaidUserCount).text("仍可付定金客户\n${data.unpaidUserCount.default_("--")}")
    }

}
