/*
 * Shows a store's product report grouped either by category or by brand. Each first-level row can
 * expand into second-level rows, and those rows open CustomerSKUListActivity. All filter state
 * lives in ProductReportPresenter2: the query type, the brand-main flag, the date range and the
 * store. Every filter control writes to the presenter and then calls onRefresh, and RunAction
 * sends the whole state in one request. Results arrive in GetProductDataSuccess, which passes them
 * to listSuccess and writes a totals line. Each ProductReport keeps its own expanded flag through
 * setType/isType, and initAdapter reads that flag back on every bind.
 */
package com.elvatro.partner.activity.analysis;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListFragment;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.DoubleDatePickerDialog;

import java.util.Calendar;
import java.util.List;

@CreatePresenter(presenter = ProductReportPresenter2.class)
public class ProductReportFragment extends BaseMvpListFragment<CommonAdapter<ProductReport>, ProductReport> implements ProductReportView2 {
    @PresenterVariable
    private ProductReportPresenter2 mPresenter;
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_report_tab;
    }

    @Override
    protected void init() {
        // The store id has to reach the presenter before the first RunAction call at the end of
        // init, because every request sends it.
        storeId = mActivity.getIntent().getStringExtra("storeId");
        mPresenter.setStoreId(storeId);
        inittab();
        // The label starts with the presenter's default begin and end, converted by
        // DateUtil.changeDateTextYMD.
        aq.id(R.id.date_select2).text(DateUtil.changeDateTextYMD(mPresenter.getBegin()) + "-" + DateUtil.changeDateTextYMD(mPresenter.getEnd())).
                clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();
                        new DoubleDatePickerDialog(mActivity, 3, new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                                  int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added before display
                                // and before conversion; for example, startMonthOfYear 0 becomes
                                // month 1. The label is built from the picker values, while the
                                // presenter receives strings built by DateUtil.getyyyyMMdd.
                                String textString = String.format("%d年%d月%d日-%d年%d月%d日", startYear, startMonthOfYear + 1, startDayOfMonth,
                                        endYear, endMonthOfYear + 1, endDayOfMonth);
                                mPresenter.setBegin(DateUtil.getyyyyMMdd(startYear,startMonthOfYear+1,startDayOfMonth));
                               mPresenter.setEnd(DateUtil.getyyyyMMdd(endYear,endMonthOfYear+1,endDayOfMonth));
                                aq.id(R.id.date_select2).text(textString);
                                // Refetches the report with the new range; the other filters keep
                                // their current values.
                                onRefresh();
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
                        ClickTracker.trackViewOnClick(v);
                    }
                });


        item_layout = R.layout.product_report_recycler_item;
        initListView(new LinearLayoutManager(mActivity));
        RunAction(page);
    }
    //分类/品牌与特定品牌筛选监听
    private void inittab() {
        // channel_select and brand_select act as a pair with exactly one checked. Checking channel
        // unchecks brand and sets queryType "1". If the user unchecks channel directly, brand is
        // rechecked; brand's listener then fires with true, sets queryType "2" and refreshes.
        // Unchecking therefore switches to the other mode.
        aq.id(R.id.channel_select).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aq.id(R.id.brand_select).checked(false);
                    mPresenter.setQueryType("1");
                    onRefresh();
                } else {
                    aq.id(R.id.brand_select).checked(true);
                }
                ClickTracker.trackViewOnClick(buttonView);
            }
        });
        // This is the mirror of the channel listener and selects queryType "2", which means brand
        // mode.
        aq.id(R.id.brand_select).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aq.id(R.id.channel_select).checked(false);
                    mPresenter.setQueryType("2");
                    onRefresh();
                } else {
                    aq.id(R.id.channel_select).checked(true);
                }
                ClickTracker.trackViewOnClick(buttonView);
            }
        });

        // all_select, dt_select and ndt_select set brandMain to "", "1" and "0". Checking one of
        // them clears the other two, and those cleared listeners see false and change nothing
        // else. Unchecking a box directly neither refreshes nor resets brandMain, so all three can
        // end up unchecked while the last value stays in effect.
        aq.id(R.id.all_select).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    aq.id(R.id.dt_select).checked(false);
                    aq.id(R.id.ndt_select).checked(false);
                    mPresenter.setBrandMain("");
                    onRefresh();
                }
                ClickTracker.trackViewOnClick(buttonView);
            }
        });
        aq.id(R.id.dt_select).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    aq.id(R.id.all_select).checked(false);
                    aq.id(R.id.ndt_select).checked(false);
                    mPresenter.setBrandMain("1");
                    onRefresh();
                }
                ClickTracker.trackViewOnClick(buttonView);
            }
        });
        aq.id(R.id.ndt_select).getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    aq.id(R.id.all_select).checked(false);
                    aq.id(R.id.dt_select).checked(false);
                    mPresenter.setBrandMain("0");
                    onRefresh();
                }
                ClickTracker.trackViewOnClick(buttonView);
            }
        });
    }


    @Override
    protected void RunAction(int page) {
        // The page argument is ignored; the whole report is fetched in one request.
        mPresenter.GetCustomerReport(user);
    }

    @Override
    protected void initAdapter(final BaseViewHolder holder, final int position) {
        final ProductReport data = list.get(position);
        // GMV is formatted by MyTool.get1WanText with the fragment's context and prefixed with a
        // yuan sign.
        aq.id(holder.getView(R.id.gmv)).text("¥" + MyTool.get1WanText(mContext, data.getGmv()));
        aq.id(holder.getView(R.id.name)).text(data.getFirstName());
        aq.id(holder.getView(R.id.user_count)).text("SKU数：" + data.getSkuCnt());
        // The nested list is built only when second-level items exist. Otherwise it is hidden and
        // the expand arrow is made invisible, which keeps its space so the rows stay aligned.
        if (data.getSecItemList() != null && data.getSecItemList().size() > 0) {
            RecyclerView recyclerView = ((RecyclerView) aq.id(holder.getView(R.id.xListView)).getView());
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // A fresh LayoutManager and adapter are attached on every bind, because a recycled
            // holder may have shown another row's items before.
            recyclerView.setAdapter(new CommonAdapter<com.elvatro.partner.model.ProductReport.secItemList>(mContext, R.layout.product_report_small_item, data.getSecItemList()) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    if (data.getSecItemList() != null && data.getSecItemList().size() > 0) {
                        final com.elvatro.partner.model.ProductReport.secItemList secondBean = data.getSecItemList().get(position);
                        aq.id(holder.getView(R.id.name)).text(secondBean.getSecName());
                        aq.id(holder.getView(R.id.gmv)).text("¥" + MyTool.get1WanText(mActivity, secondBean.getGmv()));
                        aq.id(holder.getView(R.id.user_count)).text("SKU数:" + secondBean.getSkuCnt());
                        // Nested rows alternate between two grey shades by their own position;
                        // first-level rows alternate separately below.
                        if (position % 2 == 0) {
                            aq.id(holder.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#F3F3F3"));
                        } else {
                            aq.id(holder.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#FAFAFA"));
                        }
                        // Passes the second-level name together with the presenter's current
                        // filters, so the SKU screen queries the same store, mode, brand flag and
                        // dates.
                        aq.id(holder.getView(R.id.clickpart)).clicked(v -> {
                            Intent intent = new Intent(mContext, CustomerSKUListActivity.class);
                            intent.putExtra("secName", secondBean.getSecName());
                            intent.putExtra("storeId", mPresenter.getStoreId());
                            intent.putExtra("queryType", mPresenter.getQueryType());
                            intent.putExtra("brandMain", mPresenter.getBrandMain());
                            intent.putExtra("begin", mPresenter.getBegin());
                            intent.putExtra("end", mPresenter.getEnd());
                            mContext.startActivity(intent);
                            ClickTracker.trackViewOnClick(v);
                        });
                    }
                }
            });
            // isType holds whether the row is expanded. True shows the nested list and turns the
            // arrow 180 degrees; false hides the list and resets the arrow.
            if (data.isType()){
                aq.id(holder.getView(R.id.xListView)).visible();
                aq.id(holder.getView(R.id.expand_tip)).getImageView().setRotation(180);
            }else {
                aq.id(holder.getView(R.id.xListView)).gone();
                aq.id(holder.getView(R.id.expand_tip)).getImageView().setRotation(0);

            }
            aq.id(holder.getView(R.id.expand_tip)).visible();

        } else {
            aq.id(holder.getView(R.id.xListView)).gone();
            aq.id(holder.getView(R.id.expand_tip)).invisible();
        }
        if (position % 2 == 0) {
            aq.id(holder.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            aq.id(holder.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#F8F8F8"));
        }

    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, final int position) {
        // Flips the expanded flag on the tapped row, then hands the list back to the adapter and
        // redraws every row so initAdapter applies the new state.
        list.get(position).setType(!list.get(position).isType());
        TBaseAdapter.setList(list);
        TBaseAdapter.notifyDataSetChanged();
        // In brand mode (any queryType other than "1"), tapping a first-level row also opens the
        // SKU list, using the first-level name as secName. In category mode the tap only expands
        // or collapses the row.
        if (!mPresenter.getQueryType().equals("1")) {

                Intent intent = new Intent(mContext, CustomerSKUListActivity.class);
                intent.putExtra("secName", list.get(position).getFirstName());
                intent.putExtra("storeId", mPresenter.getStoreId());
                intent.putExtra("queryType", mPresenter.getQueryType());
                intent.putExtra("brandMain", mPresenter.getBrandMain());
                intent.putExtra("begin", mPresenter.getBegin());
                intent.putExtra("end", mPresenter.getEnd());
                mContext.startActivity(intent);
        }
    }

    @Override
    public void GetProductDataSuccess(List<ProductReport> data) {
        listSuccess(data);
        // The SKU total is the sum of every row's count parsed with Integer.parseInt. For example,
        // counts "3" and "5" give SkuNum 8 and CatorBrand 2. A count that is not numeric throws
        // NumberFormatException after the list has already been shown.
        int SkuNum = 0;
        int CatorBrand = data.size();
        for (ProductReport bean : data) {
            SkuNum += Integer.parseInt(bean.getSkuCnt());
        }
        // The totals line says categories or brands depending on queryType.
        if (mPresenter.getQueryType().equals("1")) {
            aq.id(R.id.text_count).text("共计：分类数" + CatorBrand + "个，SKU数" + SkuNum + "个");
        } else {
            aq.id(R.id.text_count).text("共计：品牌数" + CatorBrand + "个，SKU数" + SkuNum + "个");
        }
    }
}
