/*
 * Shows a fixed, non-paged list of products handed over by the previous screen and lets the user
 * pick one to begin an after-sale request. init copies the product list and the order identifiers
 * from the intent into fields, then binds the list to the adapter. initAdapter renders each row
 * from that same list, and ItemClicked forwards the chosen product together with the order number
 * and merchant id.
 */
package com.elvatro.partner.activity.order.after;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.model.Product;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class AfterSalePListActivity extends BaseMvpListActivity<CommonAdapter<Product>, Product> {

    /**
     * Starts empty so the screen shows no rows, rather than failing, when the intent has no
     * "PList" bundle or no "plist" entry in it.
     */
    private List<Product> productlist = new ArrayList<Product>();
    private String IntentId,OrderNo,SmiId;//IntentId意向单编号，OrderNo交易单编号,SmiId商户id

    @Override
    protected int getContentView() {
        return R.layout.listview;
    }

    @Override
    public void init() {
        initMenu("选择售后产品", "");
        if (getIntent().getBundleExtra("PList") != null) {
            if (getIntent().getBundleExtra("PList").getSerializable("plist") != null) {
                productlist = (List) getIntent().getBundleExtra("PList").getSerializable("plist");
            }
        }
        IntentId = getIntent().getStringExtra("IntentId");
        OrderNo = getIntent().getStringExtra("OrderNo");
        SmiId   = getIntent().getStringExtra("SmiId");

        //获取当前分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        item_layout = R.layout.product_item2;
        initListView(new LinearLayoutManager(this));

        /*设置分隔线和是否分页*/
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));
        // Paging and pull-to-refresh are turned off because every row comes from the intent.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        
        // The adapter gets the same list object that initAdapter and ItemClicked index by
        // position, so adapter positions match list positions.
        TbaseAdapter.setList(productlist);
        TbaseAdapter.notifyDataSetChanged();
        listNoMore();
    }


    /**
     * Does nothing: no rows are fetched, since load-more and refresh are disabled in init.
     */
    @Override
    protected void RunAction(int pageNum) {

    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        Product pd=productlist.get(position);
        aq.id(holder.getView(R.id.s_product_title)).text(pd.getSkuName());
        aq.id(holder.getView(R.id.s_product_img)).image(pd.getSkuPictureURL());
        aq.id(holder.getView(R.id.s_product_title)).text(pd.getSkuName());
        aq.id(holder.getView(R.id.s_product_spec)).text(pd.getSkuCode());
        // Quantity and unit are joined with a space, e.g. amount 3 with unit 箱 gives "数量：3 箱"; the
        // price is the promotion price prefixed with ¥.
        aq.id(holder.getView(R.id.product_num)).text("数量："+pd.getShopAmount()+" "+pd.getUnitName());
        aq.id(holder.getView(R.id.s_product_price)).text("¥"+pd.getPromotionPrice());
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The product travels as a Serializable inside a Bundle under extra "Product" (key
        // "product" within it), while OrderNo and SmiId go as plain string extras.
        Intent intent = new Intent(this, AddAfterSaleActivity1.class);
        intent.putExtra("OrderNo", OrderNo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", productlist.get(position));
        intent.putExtra("Product", bundle);
        intent.putExtra("SmiId", SmiId);
        startActivity(intent);
    }


}
