/*
 * Shows the SKU rows for one category or brand chosen in the product report. It reads the name,
 * store, query type, brand filter and date range from the launching Intent and copies them into
 * CustomerReportPresenter before the first fetch. Rows come back through the presenter into the
 * base list, and initAdapter binds each ProductSKU. Refresh and load-more are both switched off,
 * so the single RunAction call in init is the only fetch this class starts.
 */
package com.elvatro.partner.activity.analysis;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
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

@CreatePresenter(presenter = CustomerReportPresenter.class)
public class CustomerSKUListActivity extends BaseMvpListActivity<CommonAdapter<ProductSKU>, ProductSKU> implements ProductReportView {
    @PresenterVariable
    protected CustomerReportPresenter mPresenter;
   private String secName;

    @Override
    protected int getContentView() {
        return R.layout.activity_remark_log_list;
    }
    @Override
    public void init() {
        // secName is used twice: as the screen title and as the presenter's name filter.
        this.secName = getIntent().getStringExtra("secName");
        initMenu(secName,"");
        mPresenter.setName(secName);
        mPresenter.setStoreId(getIntent().getStringExtra("storeId"));
        mPresenter.setQueryType(getIntent().getStringExtra("queryType"));
        mPresenter.setBrandMain(getIntent().getStringExtra("brandMain"));
        mPresenter.setBegin(getIntent().getStringExtra("begin"));
        mPresenter.setEnd(getIntent().getStringExtra("end"));
        item_layout = R.layout.product_small_item;
        initListView(new LinearLayoutManager(this));
        // Adds a divider line between the SKU rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(CustomerSKUListActivity.this, LinearLayoutManager.HORIZONTAL,true));
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        // The page value is passed through, but with load-more disabled it stays at whatever the
        // base class starts it at.
        mPresenter.GetSKUReport(user, page);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Binding is skipped while the list is null or empty, so no position is looked up in an
        // empty list.
        if (list != null && list.size() > 0) {
        final ProductSKU data = list.get(position);
        holder.setText(R.id.name,data.getSkuName());
        // GMV goes through MyTool.getWanText before display; the SKU code and order count are
        // shown unchanged.
        holder.setText(R.id.money,"销售额:"+ MyTool.getWanText(data.getGmv()));
        holder.setText(R.id.product_code,"SKU:"+data.getSkuCode());
        holder.setText(R.id.amout,"数量:"+data.getOrderCnt());
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void GetProductDataSuccess(List<ProductReport> data) {

    }

    @Override
    public void GetProductDetailDataSuccess(List<ProductDetailReport> data) {

    }
}
