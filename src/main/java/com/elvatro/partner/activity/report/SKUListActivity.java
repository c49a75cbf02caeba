/*
 * Shows a single, non-paged list of SKUs for one item, using filters passed in the launching
 * Intent. init copies each extra into the ProductReportPresenter, turns off refresh and load-more,
 * and fires one request. The presenter reports back through listSuccess or listNoMore, and
 * initAdapter binds each ProductSKU row. The report callbacks from ProductReportView are left
 * empty because this screen only requests the SKU report.
 */
package com.elvatro.partner.activity.report;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.analysis.ProductReportView;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.ProductSKU;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.List;

@CreatePresenter(presenter = {ProductReportPresenter.class})
public class SKUListActivity extends BaseMvpListActivity<CommonAdapter<ProductSKU>, ProductSKU> implements ProductReportView {

    @PresenterVariable
    private ProductReportPresenter mProductReportPresenter;

    private    String name;

    @Override
    protected int getContentView() {
        return R.layout.activity_remark_log_list;
    }

    @Override
    public void init() {
        // getStringExtra returns null for a missing extra, and the setters below copy those nulls
        // over the presenter's defaults. A missing date_type, for example, makes the request send
        // date instead of yearMonth.
        name = getIntent().getStringExtra("name");

        initMenu(name, "");
        // The filters must be set before RunAction, since GetSKUReport reads them when it builds
        // its params.
        mProductReportPresenter.setName(name);
        mProductReportPresenter.setDate_type(getIntent().getStringExtra("date_type"));
        mProductReportPresenter.setQueryType(getIntent().getStringExtra("queryType"));
        mProductReportPresenter.setBrandMain(getIntent().getStringExtra("brandMain"));
        mProductReportPresenter.setGroupId(getIntent().getStringExtra("groupId"));
        mProductReportPresenter.setYearMonth(getIntent().getStringExtra("yearMonth"));
        mProductReportPresenter.setDate(getIntent().getStringExtra("date"));
        mProductReportPresenter.setMemberId(getIntent().getStringExtra("memberId"));
        item_layout = R.layout.product_small_item;

        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));
        // With both gestures off, the RunAction call at the end of init is the only request this
        // screen makes.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        RunAction(page);
    }

    @Override
    protected void RunAction(int pageNum) {
        mProductReportPresenter.GetSKUReport(user);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Binding is skipped when the list is null or empty. Each row shows sales via
        // MyTool.getWanText, plus SKU code and order count.
        if (list != null && list.size() > 0) {
            ProductSKU data = list.get(position);
            holder.setText(R.id.name, data.getSkuName());
            holder.setText(R.id.money, "销售额:¥" + MyTool.getWanText(data.getGmv()));
            holder.setText(R.id.product_code, "SKU: " + data.getSkuCode());
            holder.setText(R.id.amout, "数量: " + data.getOrderCnt());
        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void GetProductDataSuccess(List<ProductReport> data) {

    }

    @Override
    public void GetProductDetailDataSuccess(List<ProductDetailReport> data) {

    }
}
