/*
 * Looks up commission rules for a search term under three tabs: two brand tabs that share one row
 * layout, and a SKU tab with its own layout. The selected tab index drives everything. It sets the
 * search hint, picks which presenter query RunAction issues, and chooses which branch initAdapter
 * uses to bind each row of the shared list. Switching tabs clears the list and the search text, so
 * rows loaded for one layout are never bound by another tab's branch. The presenter's permission
 * answer arrives in getVisibleSuccess, which shows or hides the search area and the tabs together.
 */
package com.elvatro.partner.activity.commission

import android.content.Intent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.activity.store.ZoomImageActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.base.BaseMvpListActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.model.CommissionRuleModel
import com.elvatro.partner.model.TabEntity
import com.elvatro.partner.mvp.contract.CommissionRuleView
import com.elvatro.partner.mvp.presenter.CommissionRulePresenter
import com.elvatro.partner.utils.SpannableStringHelper
import com.elvatro.partner.utils.extend.default_

@CreatePresenter(presenter = [CommissionRulePresenter::class])
class CommissionRuleActivity :
    BaseMvpListActivity<CommonAdapter<CommissionRuleModel>, CommissionRuleModel>(),
    CommissionRuleView {
    @PresenterVariable
    private lateinit var mPresenter: CommissionRulePresenter
    /**
     * Assigned in initBar. RunAction and initAdapter read its currentTab (0, 1 or 2) to choose the
     * query and the row binding.
     */
    private lateinit var tabView: CommonTabLayout

    override fun getContentView(): Int {
        return R.layout.activity_commission_rule
    }

    override fun init() {
        initMenu("佣金规则", "")
        initBar()
        item_layout = R.layout.item_commission_brand
        initListView(LinearLayoutManager(this))
        // The search button restarts loading through onRefresh rather than calling a presenter
        // query directly.
        aq.id(R.id.searchBtn).clicked {
            onRefresh()
            ClickTracker.trackViewOnClick(it)
        }
        // Hides the placeholder and ends paging at once, because no query runs until the user
        // searches.
        skeletonHide()
        listNoMore()
        // The result comes back through getVisibleSuccess.
        mPresenter.getPermission()

    }

    private fun initBar() {
        tabView=aq.id(R.id.tl_3).getView() as CommonTabLayout
        //添加选项卡
        var taList=ArrayList<CustomTabEntity>()
        // The order of these names fixes the indices 0, 1 and 2 that every when block in this
        // class matches on.
        var tabNameList=arrayListOf("直营品牌","店铺品牌","商品编码")
        for(item in tabNameList){
            taList.add(TabEntity(item,0,0))
        }
        tabView.setTabData(taList)
        //设置选项卡选中监听
        tabView.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The same three prompts are repeated in RunAction's empty-input branch, so edit
                // both places together.
                aq.id(R.id.searchText).editText.hint=when(position){
                    0 ->"请输入锐锢直营品牌名称"
                    1 ->"请输入店铺直营品牌名称"
                    2 ->"请输入商品skucode"
                    else -> ""
                }
                aq.id(R.id.searchText).text("")
                // Dropping the old rows keeps rows loaded under one tab from being bound by the
                // new tab's initAdapter branch against a different layout.
                list.clear()
                TbaseAdapter.notifyDataSetChanged()
                listNoMore()
            }
            override fun onTabReselect(position: Int) {

            }
        })
        //设置默认选项卡
        tabView.currentTab=0
    }

    /**
     * Runs only when the search text is non-empty. Any single character, even a space, passes the
     * length check.
     */
    override fun RunAction(pageNum: Int) {
        if(aq.id(R.id.searchText).text.toString().length>0){
            when(tabView.currentTab){
                // Tabs 0 and 1 share the brand layout; passing currentTab lets the presenter tell
                // them apart.
                0,1 ->{

                    // The layout is reset before every query because a search on the SKU tab may
                    // have swapped it.
                    item_layout = R.layout.item_commission_brand
                    initListView(LinearLayoutManager(this))

                    var brandType:String=aq.id(R.id.searchText).text.toString()
                    mPresenter.getBrandCode(brandType,tabView.currentTab)

                }
                2 ->{
                    item_layout = R.layout.item_commission_sku
                    initListView(LinearLayoutManager(this))
                    mPresenter.getSkuRule(aq.id(R.id.searchText).text.toString())
                }
            }

        }else{
            // With empty input, this shows the current tab's prompt as an error and stops paging
            // instead of querying.
            var text=when(tabView.currentTab){
                0 ->"请输入锐锢直营品牌名称"
                1 ->"请输入店铺直营品牌名称"
                2 ->"请输入商品skucode"
                else -> ""
            }
            showError(text)
            listNoMore()
        }
    }

    override fun initAdapter(holder: BaseViewHolder, position: Int) {
        var data = list.get(position)
        // The branch is chosen by the current tab, not by the row data, which is why tab switches
        // must clear the list.
        when(tabView.currentTab){
            0,1 ->{
                aq.id(holder.getView(R.id.tvLogo)).text(data.brandTypeText)
                aq.id(holder.getView(R.id.tvName)).text(data.brandName)
                aq.id(holder.getView(R.id.tvRate)).text("佣金率:" + data.commissionRate + "%")
                // Special-store rows list store names in place of categories and never show the
                // sale-area block.
                if(data.isSpecialStore=="1"){
                    aq.id(holder.getView(R.id.viewArea)).gone()
                    aq.id(holder.getView(R.id.tvTypeText)).text("特殊门店：")
                    var items = ""
                    data.storeNames?.forEach { t ->
                        items += t + "\n"
                    }
                    // The names are joined with newlines and the trailing one is dropped. For
                    // example, ["A","B"] builds "A\nB\n" and displays as "A\nB"; a null or empty
                    // list displays "".
                    aq.id(holder.getView(R.id.tvType)).text(if(items.length>0) items.dropLast(1) else "")
                }else{
                    aq.id(holder.getView(R.id.tvTypeText)).text("所属分类：")
                    var items = ""
                    data.categoryNames?.forEach { t ->
                        items += t + "\n"
                    }
                    aq.id(holder.getView(R.id.tvType)).text(if(items.length>0) items.dropLast(1) else "")
                    // Only non-special brand rows show sale regions; the area view is hidden when
                    // there are none.
                    if (!data.saleRegions.isNullOrEmpty()) {
                        aq.id(holder.getView(R.id.viewArea)).visible()
                        var items = ""
                        data.saleRegions?.forEach { t ->
                            items += t + "\n"
                        }
                        aq.id(holder.getView(R.id.tvArea)).text(if(items.length>0) items.dropLast(1) else "")
                    } else {
                        aq.id(holder.getView(R.id.viewArea)).gone()
                        // Cleared explicitly because row views are recycled and would otherwise
                        // keep another row's regions.
                        aq.id(holder.getView(R.id.tvArea)).text("")
                    }
                }


            }
            2->{
                // With an image path, this loads the image with a placeholder and opens it in the
                // zoom screen on tap.
                if (!data.skuImg.isNullOrEmpty()) {
                    aq.id(holder.getView(R.id.ivGoods))
                        .gimage(data.skuImg, R.mipmap.image_bg)
                        .clicked {
                            startActivity(
                                Intent(this, ZoomImageActivity::class.java)
                                    .putExtra("path", data.skuImg)
                            )
                            ClickTracker.trackViewOnClick(it)
                        }
                } else {
                    aq.id(holder.getView(R.id.ivGoods)).gimage(R.mipmap.image_bg)
                    // Removing the listener stops a recycled row from opening the previous row's
                    // image.
                    aq.id(holder.getView(R.id.ivGoods)).getView().setOnClickListener(null)
                }
                // Builds the title as an optional bold SKU-type badge (size 12, orange background,
                // white text) followed by the bold black SKU name (size 14) with "--" as its
                // fallback.
                val sp = SpannableStringHelper(this)
                if (!data.skuType.isNullOrEmpty()) {
                    sp.appendBoldBg(
                        data.skuType, 12,
                        ResourcesCompat.getColor(resources, R.color.ruiguorange, theme),
                        ResourcesCompat.getColor(resources, R.color.white, theme)
                    )
                }
                sp.appendBold(
                    " " + data.skuName.default_("--"), 14,
                    ResourcesCompat.getColor(resources, R.color.black, theme)
                )
                aq.id(holder.getView(R.id.tvName)).text(sp.build())
                aq.id(holder.getView(R.id.tvType)).text(data.categoryName.default_("--"))
                var items = ""
                data.saleRegions?.forEach { t ->
                    items += t + "\n"
                }
                aq.id(holder.getView(R.id.tvArea)).text(if(items.length>0) items.dropLast(1) else "")

                aq.id(holder.getView(R.id.skuCode)).text("skucode:"+data.skuCode)
                // SKU rows show the bare rate with a percent sign, while brand rows prefix a
                // label.
                aq.id(holder.getView(R.id.tvRate)).text(data.commissionRate + "%")

            }
        }
    }

    override fun ItemClicked(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {

    }

    /**
     * The search area and the tab bar are always shown or hidden as a pair.
     */
    override fun getVisibleSuccess(isView: Boolean) {
        if(isView){
            aq.id(R.id.searchLayout).visible()
            aq.id(R.id.tl_3).visible()
        }else{
            aq.id(R.id.searchLayout).gone()
            aq.id(R.id.tl_3).gone()
        }
    }

}
