/*
 * Lets the user pick products from an order to open an after-sales feedback screen. The products,
 * work order number and delivery type come from the launching intent, and the whole list is shown
 * at once with no paging. In single mode a row tap sends that one product. In multi mode, toggled
 * from the title bar, checkboxes and a select-all appear and the create button sends every checked
 * product. Both paths build SkuListBean lists and pass the same extras, and a shared counter of
 * checked items keeps the select-all state, the shown count and the empty-selection check in step.
 */
package com.elvatro.partner.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.packages.NewFeedBackErrorPackageActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.model.Product;
import com.elvatro.partner.model.SkuListBean;
import com.elvatro.partner.utils.DensityUtil;
import com.elvatro.partner.utils.view.NoRepeatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择售后产品
 */
public class SelectExceptionOrderSkuActivity extends BaseMvpListActivity<CommonAdapter<Product>, Product> {
    /**
     * Count of checked products, changed by each row checkbox and reset by select-all; zero blocks
     * the create button.
     */
    private int afterListSize;
    private CheckBox checkAll;
    private NoRepeatTextView createOrderBtn;
    /**
     * Rows are bound by index straight from this list.
     */
    private List<Product> productList = new ArrayList<>();
    private String orderNo;//售后申请对应的工单号
    private boolean checkType = false;// false:单选 true: 多选
    /**
     * The value "8" switches the feedback type extra to the r8 variant.
     */
    private String osOrderDeliveryType;//订单配送类型

    @Override
    protected int getContentView() {
        return R.layout.activity_select_exception_order_sku;
    }

    @Override
    public void init() {
        initMenu("选择售后产品", "");
        aq.id(R.id.title).textColorId(R.color.black);
        productList = (List<Product>) getIntent().getSerializableExtra("productList");
        orderNo = getIntent().getStringExtra("orderNo");
        osOrderDeliveryType = getIntent().getStringExtra("osOrderDeliveryType");
        // Returns before any views or listeners are wired when no products arrive.
        if (productList == null || productList.size() == 0) {
            showError("未获取到商品数据，请稍后再试");
            return;
        }
        checkAll = findViewById(R.id.checkAll);
        aq.id(R.id.searchText).gone().getEditText().setHint("请输入商品名称");
        // Search controls start hidden; when used, they clear all checks and list products whose
        // name contains the keyword, or all products if the keyword is empty.
        aq.id(R.id.searchBtn).gone().clicked(v -> {
            checkAll.setChecked(false);
            for (Product product : productList) {
                product.setChecked(false);
            }
            String keyword = aq.id(R.id.searchText).getText().toString();
            if (keyword.isEmpty()) {
                onRefresh();
                listSuccess(productList);
            } else {
                ArrayList<Product> temp = new ArrayList<>();
                for (Product item : productList) {
                    if (item.getSkuName().contains(keyword)) {
                        temp.add(item);
                    }
                }
                onRefresh();
                listSuccess(temp);
            }
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.rightText).visible().text("选择").clicked(v -> {
            // Flips between single and multi mode; notifyDataSetChanged rebinds rows so the
            // checkbox visibility follows checkType.
            checkType = !checkType;
            if (checkType) {
                aq.id(R.id.rightText).text("取消选择");
                aq.id(R.id.checkLayout).visible();
            } else {
                aq.id(R.id.rightText).text("选择");
                aq.id(R.id.checkLayout).gone();
            }
            TbaseAdapter.notifyDataSetChanged();
            ClickTracker.trackViewOnClick(v);
        });
        item_layout = R.layout.product_item3;
        initListView(new LinearLayoutManager(this));
        // The full list is shown at once; RunAction never fetches more.
        listSuccess(productList);

        createOrderBtn = findViewById(R.id.createOrderBtn);
        createOrderBtn.setOnClickListener(v -> {
            if (afterListSize == 0) {
                showError("请选择需要申请售后的商品");
            } else {
                // Only checked products are copied; shopAmount fills both the shop and "my" amount
                // fields.
                ArrayList<SkuListBean> skuList = new ArrayList<>();
                for (Product item : productList) {
                    if (item.getChecked()) {
                        SkuListBean skuBean = new SkuListBean();
                        skuBean.setSkuName(item.getSkuName());
                        skuBean.setSkuCode(item.getSkuCode());
                        skuBean.setSkuPictureUrl(item.getSkuPictureURL());
                        skuBean.setShopAmount(item.getShopAmount());
                        skuBean.setMyShopAmount(item.getShopAmount());
                        skuList.add(skuBean);
                    }
                }
                Intent errorIntent = new Intent(this, NewFeedBackErrorPackageActivity.class);
                errorIntent.putExtra("workOrderNo", orderNo);
                errorIntent.putExtra("skuList", skuList);
                // Exception type "1" is sent on both launch paths, here and in the row tap.
                errorIntent.putExtra("exceptionType", "1");
                if ("8".equals(osOrderDeliveryType))
                    errorIntent.putExtra("type", "elvatro-partner-created-r8");
                else
                    errorIntent.putExtra("type", "elvatro-partner-created");

                startActivity(errorIntent);
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Select-all copies its own state to every product and sets the counter to the list size
        // or zero.
        checkAll.setOnClickListener(v -> {
            for (Product product : productList) {
                product.setChecked(checkAll.isChecked());
            }

            if (checkAll.isChecked()) {
                afterListSize = productList.size();
                aq.id(R.id.selectCount).text("(" + productList.size() + ")");
            } else {
                afterListSize = 0;
                aq.id(R.id.selectCount).text("");
            }
            TbaseAdapter.notifyDataSetChanged();
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    protected void RunAction(int page) {
        // Nothing is loaded remotely, so each page request just ends the list.
        listNoMore();
    }

    @Override
    protected void initAdapter(BaseViewHolder holder,
                               int position) {
        Product pd = productList.get(position);
        aq.id(holder.getView(R.id.productName)).text(pd.getSkuName());
        aq.id(holder.getView(R.id.s_product_img)).gimage(pd.getSkuPictureURL());
        aq.id(holder.getView(R.id.s_product_spec)).text(pd.getSkuCode());
        aq.id(holder.getView(R.id.product_money)).text("价格：¥" + pd.getPromotionPrice());
        aq.id(holder.getView(R.id.product_num)).text("数量：" + pd.getShopAmount());
        aq.id(holder.getView(R.id.unitname)).text(pd.getUnitName());
        // Checked state comes from the model on each bind because row views are recycled.
        aq.id(holder.getView(R.id.productCheckBox)).checked(pd.getChecked());
        if (checkType) {
            aq.id(holder.getView(R.id.productCheckBox)).visible();
        } else {
            aq.id(holder.getView(R.id.productCheckBox)).gone();
        }
        // Flips the model flag and moves the counter by one; select-all turns on only when the
        // count equals the list size, e.g. checking the last of 3 shows "(3)" and checks it.
        aq.id(holder.getView(R.id.productCheckBox)).clicked(v -> {
            pd.setChecked(!pd.getChecked());
            if (!pd.getChecked()) {
                afterListSize--;
            } else {
                afterListSize++;
            }
            aq.id(R.id.selectCount).text("(" + afterListSize + ")");
            checkAll.setChecked(afterListSize == productList.size());
            ClickTracker.trackViewOnClick(v);
        });
        if (pd.getFlagIcons() != null && pd.getFlagIcons().size() > 0) {
            // 移除所有子视图
            ((LinearLayout) aq.id(holder.getView(R.id.flagList)).getView()).removeAllViews();
            for (String viewUrl : pd.getFlagIcons()) {

                ImageView view = new ImageView(SelectExceptionOrderSkuActivity.this);
                // Icons load asynchronously; on success they are sized to a 12dp height with the
                // aspect ratio kept, e.g. 36px high and a 60x20 bitmap gives 108px wide, with a
                // 20px right gap.
                aq.id(view).image(viewUrl, true, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // 图片加载失败时 bm 为空
                        if (bm != null) {
                            int h = DensityUtil.dip2px(SelectExceptionOrderSkuActivity.this, 12);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(h * bm.getWidth() / bm.getHeight(), h);
                            lp.setMargins(0, 0, 20, 0);
                            iv.setLayoutParams(lp);
                        }
                        super.callback(url, iv, bm, status);
                    }
                });
                ((LinearLayout) aq.id(holder.getView(R.id.flagList)).getView()).addView(view);
            }
        }
        // Row taps act only in single mode, sending just this product with the same extras as the
        // create button.
        holder.itemView.setOnClickListener(v -> {
            if (!checkType) {
                ArrayList<SkuListBean> skuList = new ArrayList<>();
                SkuListBean skuBean = new SkuListBean();
                skuBean.setSkuName(pd.getSkuName());
                skuBean.setSkuCode(pd.getSkuCode());
                skuBean.setSkuPictureUrl(pd.getSkuPictureURL());
                skuBean.setShopAmount(pd.getShopAmount());
                skuBean.setMyShopAmount(pd.getShopAmount());
                skuList.add(skuBean);
                Intent errorIntent = new Intent(this, NewFeedBackErrorPackageActivity.class);
                errorIntent.putExtra("workOrderNo", orderNo);
                errorIntent.putExtra("skuList", skuList);
                errorIntent.putExtra("exceptionType", "1");
                if ("8".equals(osOrderDeliveryType))
                    errorIntent.putExtra("type", "elvatro-partner-created-r8");
                else
                    errorIntent.putExtra("type", "elvatro-partner-created");

                startActivity(errorIntent);
            }
            ClickTracker.trackViewOnClick(v);
        });
    }

    /**
     * Left empty; row taps are handled by the listener set in initAdapter.
     */
    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }
}
