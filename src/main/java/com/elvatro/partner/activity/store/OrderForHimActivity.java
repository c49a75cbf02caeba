/*
 * Lets the user order goods for a store. The list shows the store's frequently bought goods, or
 * search results once a keyword is entered. Each row opens a quantity dialog that adds the goods
 * to that store's cart. HelpHimPresenter makes the requests and reports back through the
 * OrderForHimView methods, which fill the inherited list or update the cart count label. The
 * keyword in mSearch decides which request RunAction sends and whether initAdapter converts rows
 * first. Brand and category options are fetched after each search and narrow the search request
 * through brandId and categoryId.
 */
package com.elvatro.partner.activity.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.shopcart.ShoppingCartActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.adapter.ItemList6Adapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.HelpHimModel;
import com.elvatro.partner.model.NumBuyCarModel;
import com.elvatro.partner.model.OrderForHimFilterData;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.utils.CommonUtils;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.ToastUtils;
import com.elvatro.partner.utils.extend.ListKt;

import java.util.ArrayList;

@CreatePresenter(presenter = HelpHimPresenter.class)
public class OrderForHimActivity extends BaseMvpListActivity<CommonAdapter<HelpHimModel>, HelpHimModel> implements OrderForHimView {


    @PresenterVariable
    HelpHimPresenter helpHimPresenter;
    /**
     * An empty brandId or categoryId means no filter; both are reset to empty on every non-empty
     * search and set from the bottom-sheet pickers.
     */
    private String brandId = "";
    private String categoryId = "";
    /**
     * Search keyword: empty selects the frequently bought request in RunAction and skips fixModel
     * in initAdapter, non-empty selects the search request.
     */
    private String mSearch = "";
    /**
     * Filled by getFilterDataSuccess and cleared before each filter request, so the lists only
     * hold options for the latest keyword.
     */
    private ArrayList<SelectData> brandData = new ArrayList<>();
    private ArrayList<SelectData> categoryData = new ArrayList<>();
    /**
     * smiId comes from the intent and drives the frequently bought request and the cart screen;
     * userId drives search, filters, cart count and adding to cart.
     */
    private String smiId;
    private String userId;
    /**
     * Text of the quantity field in the open dialog, reset to the minimum order each time a dialog
     * opens; the confirm check reads it.
     */
    private String orderNum;
    /**
     * One bottom-sheet dialog and layout, created on first use and shared by the brand and
     * category pickers.
     */
    private Dialog mBottomSheetDialog;
    public View layout;
    private EditText mEd;

    @Override
    protected int getContentView() {
        return R.layout.activity_orderfor_him;
    }


    @Override
    public void init() {
        initMenu("帮他订货", "");
        aq.id(R.id.back).clicked(v -> {
            finish();
            ClickTracker.trackViewOnClick(v);
        });
        // Row layout for the inherited list, set before the list is initialised.
        item_layout = R.layout.helehim_item;
        smiId = getIntent().getStringExtra("smi_id");
        userId = getIntent().getStringExtra("userId");
        initListView(new LinearLayoutManager(this));
        mEd = findViewById(R.id.m_ed);
        // The first load runs with an empty keyword, so it fetches frequently bought goods and the
        // cart count.
        RunAction(page);
        //搜索
        aq.id(R.id.m_oder_serach).clicked(v -> {
            // An empty keyword hides the filter bar and goes back to the frequently bought list. A
            // new keyword shows the filter bar and drops any brand or category choice along with
            // its button label.
            if (aq.id(R.id.m_ed).getText().toString().isEmpty()) {
                aq.id(R.id.filtrate_layout).gone();
                mSearch = "";
                Toast.makeText(mContext, "请输入商品名称或skucode", Toast.LENGTH_SHORT).show();
            } else {
                mSearch = aq.id(R.id.m_ed).getText().toString();
                aq.id(R.id.filtrate_layout).visible();
                brandId = "";
                categoryId = "";
                aq.id(R.id.m_brand_btn).text("品牌");
                aq.id(R.id.m_addcate).text("分类");
            }
            CommonUtils.closekeyBoard(mContext, mEd);
            // Reloads the list first, then clears the old filter options and requests new ones for
            // the current keyword; they arrive in getFilterDataSuccess.
            onRefresh();
            brandData.clear();
            categoryData.clear();
            helpHimPresenter.getFilterData(userId, mSearch);
            ClickTracker.trackViewOnClick(v);

        });
        //品牌按钮
        aq.id(R.id.m_brand_btn).clicked(v -> {
            // The picker opens only once filter data has arrived; otherwise a message is shown
            // instead.
            if (brandData.size() > 0) {
                selectBrand();
            } else {
                showError("无品牌筛选数据！");
            }
            ClickTracker.trackViewOnClick(v);
        });
        //分类
        aq.id(R.id.m_addcate).clicked(v -> {
            if (categoryData.size() > 0) {
                selectCategory();
            } else {
                showError("无分类筛选数据！");
            }
            ClickTracker.trackViewOnClick(v);
        });

        //购物车按钮
        aq.id(R.id.elevation_line1).clicked(v -> {
            // Opens the cart for this store; userId is passed under the storeId key.
            Intent intentDetail = new Intent(getBaseContext(), ShoppingCartActivity.class);
            intentDetail.putExtra("hasbackbtn", true);
            intentDetail.putExtra("GoToShopCart", true);
            intentDetail.putExtra("smi_id", smiId);
            intentDetail.putExtra("storeId", userId);
            startActivity(intentDetail);
            ClickTracker.trackViewOnClick(v);
        });


    }

    @Override
    protected void RunAction(int page) {
        // Search results use the page argument, while the frequently bought request sends the page
        // field plus one; the cart count is refetched on every call.
        if (!mSearch.isEmpty()) {
            //搜索帮他订货商品
            helpHimPresenter.getHelpHimFood(userId, brandId, categoryId, page, mSearch);
        } else {
            //获取常买商品
            helpHimPresenter.getPurchaseGoods(smiId, this.page + 1);
        }
        //获取购物车数量
        helpHimPresenter.getNumBuyCar(userId);

    }


    @Override
    protected void initAdapter(BaseViewHolder holder, final int position) {
        // The dialog below edits this same model object, so its count carries over between button
        // presses while the dialog is open.
        final HelpHimModel helpHimModel = list.get(position);
        if (!mSearch.isEmpty()) {
            // 搜索结果先转换字段再赋值
            helpHimModel.fixModel();
        }
        aq.id(holder.getView(R.id.m_help_item_name)).text(helpHimModel.getI_name());
        aq.id(holder.getView(R.id.m_help_item_sku)).text("SKU: " + helpHimModel.getSku());
        aq.id(holder.getView(R.id.m_money_number)).text("¥" + helpHimModel.getOnlineprice());
        aq.id(holder.getView(R.id.m_help_item_image)).image(helpHimModel.getI_picture());
        aq.id(holder.getView(R.id.m_buy_butn)).clicked(v -> {
            // Each tap builds a new dialog whose quantity starts at the item's minimum order; the
            // model's count and orderNum follow the field's text.
            final View dialogView = LayoutInflater.from(OrderForHimActivity.this).inflate(R.layout.dialog_helphim, null);
            final AlertDialog dialog = new AlertDialog.Builder(OrderForHimActivity.this)
                    .setView(dialogView)
                    .create();
            EditText countnum = dialogView.findViewById(R.id.countnum);
            orderNum = helpHimModel.getMin_order();
            aq.id(dialogView.findViewById(R.id.countnum)).text(orderNum);
            aq.id(dialogView.findViewById(R.id.minOrderBuy)).text("(" + helpHimModel.getMin_order() + helpHimModel.getUnitName() + "起卖)");
            //计算总共钱
            double allmoney = Integer.parseInt(orderNum) * helpHimModel.getOnlineprice();
            helpHimModel.setCount(Integer.parseInt(orderNum));
            aq.id(dialogView.findViewById(R.id.m_dialog_allmoney)).text("总价：" + MyTool.gettwodouble(allmoney));

            countnum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Setting the field's text from the plus and minus buttons also fires this, so
                    // orderNum and the model's count follow both typing and buttons; a cleared
                    // field counts as 0.
                    orderNum = aq.id(dialogView.findViewById(R.id.countnum)).getText().toString();
                    if (orderNum.isEmpty()) {
                        orderNum = "0";
                    }
                    //计算总共钱
                    double allmoneyr = Integer.parseInt(orderNum) * helpHimModel.getOnlineprice();
                    aq.id(dialogView.findViewById(R.id.m_dialog_allmoney)).text("总价：" + MyTool.gettwodouble(allmoneyr));
                    helpHimModel.setCount(Integer.parseInt(orderNum));
                }
            });
            aq.id(dialogView.findViewById(R.id.m_dialog_money)).text("单价：" + helpHimModel.getOnlineprice());
            aq.id(dialogView.findViewById(R.id.cancel)).clicked(v1 -> {
                CommonUtils.closekeyBoard(mContext, countnum);
                dialog.dismiss();
                ClickTracker.trackViewOnClick(v1);
            });
            aq.id(dialogView.findViewById(R.id.confirm)).clicked(v12 -> {
                // Only a non-zero multiple of the minimum order is sent. With a minimum of 3, a
                // count of 9 is added to the cart, while 7 or 0 shows the toast and keeps the
                // dialog open.
                if (!orderNum.equals("0") && helpHimModel.getCount() % Integer.parseInt(helpHimModel.getMin_order()) == 0) {
                    //加入购物车
                    helpHimPresenter.getADDBuyCar(userId, helpHimModel.getGoods_id(), helpHimModel.getCount());
                    CommonUtils.closekeyBoard(mContext, countnum);
                    dialog.dismiss();
                } else {
                    ToastUtils.showToastTop("购买数量必须为" + helpHimModel.getMin_order() + "的倍数");
                }
                ClickTracker.trackViewOnClick(v12);
            });
            aq.id(dialogView.findViewById(R.id.countplus)).clicked(v14 -> {
                // Steps up to the next multiple of the minimum above the current count. With a
                // minimum of 3 and a count of 7, 7/3 gives 2, then 3, then 9; a count of 6 also
                // gives 9.
                int count = helpHimModel.getCount();
                int minnum = Integer.parseInt(helpHimModel.getMin_order());
                int nint = count / minnum;
                nint = nint + 1;
                nint = nint * minnum;
                helpHimModel.setCount(nint);
                //金钱
                double mNumber = helpHimModel.getCount() * helpHimModel.getOnlineprice();
                helpHimModel.setNums(mNumber);
                aq.id(dialogView.findViewById(R.id.m_dialog_allmoney)).text("总价：" + MyTool.gettwodouble(helpHimModel.getNums()));
                aq.id(dialogView.findViewById(R.id.countnum)).text(helpHimModel.getCount() + "");
                ClickTracker.trackViewOnClick(v14);
            });
            aq.id(dialogView.findViewById(R.id.countminus)).clicked(v13 -> {
                int count = helpHimModel.getCount();
                int minnum = Integer.parseInt(helpHimModel.getMin_order());
                // At or below the minimum nothing changes. Otherwise it steps down one multiple by
                // integer division: minimum 3 and count 7 give 2, then 1, then 3. A count of 5
                // gives 1, then 0, which is replaced by the minimum 3.
                if (count > minnum) {
                    int nint = count / minnum;
                    nint = nint - 1;
                    nint = nint * minnum;
                    nint = nint <= 0 ? minnum : nint;
                    helpHimModel.setCount(nint);
                    //金钱
                    double mNumber = helpHimModel.getCount() * helpHimModel.getOnlineprice();
                    helpHimModel.setNums(mNumber);
                    aq.id(dialogView.findViewById(R.id.countnum)).text(helpHimModel.getCount() + "");
                    aq.id(dialogView.findViewById(R.id.m_dialog_allmoney)).text("总价：" + MyTool.gettwodouble(helpHimModel.getNums()));
                }
                ClickTracker.trackViewOnClick(v13);
            });
            dialog.show();
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Both pickers share one dialog and layout, so each call rebinds the list adapter, title and
     * button handlers to brand data before showing it.
     */
    public void selectBrand() {
        ListView mListView;

        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new Dialog(OrderForHimActivity.this,
                    R.style.dialogStyleTransParentBg);
            layout = LayoutInflater.from(this).inflate(
                    R.layout.alertdialog_buttom_brand, null);
        }

        mListView = layout.findViewById(R.id.xListView);
        // Picking a brand sets the button label and brandId, then reloads the list with that
        // filter.
        aq.id(mListView).adapter(new ItemList6Adapter(this, brandData)).itemClicked((parent, v, position, id) -> {
            SelectData nameSex = brandData.get(position);
            aq.id(R.id.m_brand_btn).text(nameSex.getText());
            brandId = nameSex.getId();
            onRefresh();
            mBottomSheetDialog.dismiss();
            ClickTracker.trackListView(parent, v, position);
        });

        aq.id(layout.findViewById(R.id.alerttitle)).text("选择品牌");
        aq.id(layout.findViewById(R.id.search_layout)).gone();
        // Clear removes the brand filter, restores the default label and reloads the list.
        aq.id(layout.findViewById(R.id.clear)).clicked(v -> {
            brandId = "";
            aq.id(R.id.m_brand_btn).text("品牌");
            onRefresh();
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        aq.id(layout.findViewById(R.id.cancel)).clicked(v -> {
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        mBottomSheetDialog.setContentView(layout);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        // The guard keeps show from being called on a dialog that is already on screen.
        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }

    /**
     * Works like selectBrand but is bound to categoryData, categoryId and the category button.
     */
    public void selectCategory() {
        ListView mListView;

        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new Dialog(OrderForHimActivity.this,
                    R.style.dialogStyleTransParentBg);
            layout = LayoutInflater.from(this).inflate(
                    R.layout.alertdialog_buttom_brand, null);
        }

        mListView = layout.findViewById(R.id.xListView);
        aq.id(mListView).adapter(new ItemList6Adapter(this, categoryData)).itemClicked((parent, v, position, id) -> {
            SelectData nameSex = categoryData.get(position);
            aq.id(R.id.m_addcate).text(nameSex.getText());
            categoryId = nameSex.getId();
            onRefresh();
            mBottomSheetDialog.dismiss();
            ClickTracker.trackListView(parent, v, position);
        });

        aq.id(layout.findViewById(R.id.alerttitle)).text("选择分类");
        aq.id(layout.findViewById(R.id.search_layout)).gone();
        aq.id(layout.findViewById(R.id.clear)).clicked(v -> {
            categoryId = "";
            aq.id(R.id.m_addcate).text("分类");
            onRefresh();
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        aq.id(layout.findViewById(R.id.cancel)).clicked(v -> {
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        mBottomSheetDialog.setContentView(layout);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }

    @Override
    public void getFilterDataSuccess(OrderForHimFilterData filterDataModels) {
        // Each panel item is matched by name, brand or category, and its values are appended to
        // the matching list. The loop stops early once both lists have entries. Null or empty data
        // leaves both lists empty, so the pickers show their no-data message.
        if (filterDataModels != null && filterDataModels.getRight() != null &&
                ListKt.isNotNullOrEmpty(filterDataModels.getRight().getItems())) {

            //分离出数据
            for (OrderForHimFilterData.PanelItemData itemData : filterDataModels.getRight().getItems()) {
                //品牌
                if ("品牌".equals(itemData.getName()) && ListKt.isNotNullOrEmpty(itemData.getValues())) {
                    brandData.addAll(itemData.getValues());
                }
                //分类
                if ("分类".equals(itemData.getName()) && ListKt.isNotNullOrEmpty(itemData.getValues())) {
                    categoryData.addAll(itemData.getValues());
                }
                if (brandData.size() > 0 && categoryData.size() > 0) {
                    break;
                }

            }
        }
    }

    @Override
    public void getAddSuccess(NumBuyCarModel numBuyCarModel) {
        // A successful add refreshes the cart count label from the response and shows a
        // confirmation message.
        aq.id(R.id.total_sku).text(numBuyCarModel.getCart_num().getTotal_sku());
        showError("加购成功");
    }

    @Override
    public void getNumSuccess(NumBuyCarModel.CartNum model) {
        aq.id(R.id.total_sku).text(model.getTotal_sku());
    }

    @Override
    public void getPurchaseGoods(HelpHimModel helpHimModel) {
        // An empty often-goods list ends paging through listNoMore instead of adding rows.
        if (helpHimModel.getOftenGoods().size() > 0) {
            //绑定数据
            listSuccess(helpHimModel.getOftenGoods());
        } else {
            listNoMore();
        }
    }
}
