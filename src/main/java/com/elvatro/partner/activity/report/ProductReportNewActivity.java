/*
 * Shows a product sales report as a bar chart of at most ten rows plus a list paged locally. The
 * list can be filtered by query type, month or day, brand flag, group, salesperson and keyword.
 * The filters are held by ProductReportNewPresenter: the tabs, dialogs and date picker write a
 * value there and then call GroupRefresh, which drops the held rows and asks the presenter for a
 * new report. The first report is requested only after GroupTextPresenter returns the group list
 * and GetGroupTextSuccess picks its first entry. Each report arrives in GetProductDataSuccess,
 * which keeps all rows in pageBeans, hands them to the list twenty at a time through onLoadMore
 * and feeds the chart through setData.
 */
package com.elvatro.partner.activity.report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.analysis.ProductReportNewView;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.GroupTextNew;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.SalerTextNew;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@CreatePresenter(presenter = {ProductReportNewPresenter.class, GroupTextPresenter.class})
public class ProductReportNewActivity extends BaseMvpListActivity<CommonAdapter<ProductReport>, ProductReport> implements ProductReportNewView, GroupView {

    @PresenterVariable
    private ProductReportNewPresenter mProductReportPresenter;
    @PresenterVariable
    private GroupTextPresenter mGroupTextPresenter;

    // Top level of the group tree from GetGroupTextSuccess. GroupSelect copies it into
    // tempGroupList, so drilling into children changes only the copy.
    protected List<GroupTextNew> groupNewList = new ArrayList<>();
    // Rows currently shown in the group sheet; they are replaced by a group's children on each
    // drill-down and refilled from groupNewList each time the sheet opens.
    private List<GroupTextNew> tempGroupList = new ArrayList<>();
    // Last group picked, first set to the head of the list; the sheet's confirm button applies it
    // even when it still has children.
    protected GroupTextNew groupBean = new GroupTextNew();
    // Both sheets are kept in fields so that a tap while one is showing reuses that dialog instead
    // of stacking a second one.
    public android.app.AlertDialog groupAlert;
    protected android.app.AlertDialog saleralert;
    protected Typeface mTfLight;

    private SegmentTabLayout tabLayout_2, tabLayout_3;
    private CommonTabLayout mTabLayout_4;
    private BarChart barChart;
    // Keyword from the search dialog; an empty string clears the keyword and hides the
    // search_location label.
    private String SearchText;

    private String mainRole;
    // Tab labels; their index order is what the position checks in the inittab listeners rely on.
    private String[] mTitles2 = {"分类", "品牌"};
    private String[] mTitles = {"全部", "非大通", "大通"};
    private String[] mTitles3 = {"月", "日"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    // Starts a new report load with the presenter's current filters. pageBeans is emptied and the
    // footer hidden first, so a load-more during the request finds no rows from the previous
    // filters; the answer arrives in GetProductDataSuccess.
    private void GroupRefresh() {
        onRefresh();
        pageBeans.clear();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        mProductReportPresenter.ChannelReport();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_report;
    }

    // Wires up the screen and then asks for the group list. No report is requested here; the first
    // one starts from GetGroupTextSuccess once a group is set.
    @Override
    public void init() {
        initMenu("产品报表", "");
        mainRole = getIntent().getStringExtra("mainRole");
        // The rps role gets no group selector, though the group list is still requested below and
        // its first group still becomes the filter.
        if ("rps".equals(mainRole)) {
            initMenu("产品报表", "");
            aq.id(R.id.select_group).gone();
        } else {
            initMenu("产品报表", "");
        }
        aq.id(R.id.button1).clicked(view -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(view);
        });
        item_layout = R.layout.product_report_recycler_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.setVisibility(View.VISIBLE);

        mGroupTextPresenter.GetNewGroupList();
        // The label starts with the year-month value, the form shown for tab 0 of tl_3.
        aq.id(R.id.date_select).text(mProductReportPresenter.getYearMonth());
        inittab();
        initChart();
    }


    // Opens a keyword dialog filled with the presenter's current keyword. Confirm with an empty
    // field clears the keyword and hides the search_location label; otherwise the text is shown in
    // that label. In both cases the keyword is stored and a new report is loaded, while cancel
    // changes nothing.
    private void SearchOrder() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        final View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("请输入品牌名");
        aq.id(layout.findViewById(R.id.editcount)).text(mProductReportPresenter.getKeyword());
        aq.id(layout.findViewById(R.id.canel)).clicked(view -> {
            dialog.cancel();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(view -> {
            String text = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
            if (TextUtils.isEmpty(text)) {
                SearchText = "";
                aq.id(R.id.search_location).gone();
            } else {
                SearchText = text;
                aq.id(R.id.search_location).visible().text(SearchText);
            }
            mProductReportPresenter.setKeyword(SearchText);
            GroupRefresh();
            dialog.cancel();
            ClickTracker.trackViewOnClick(view);
        });
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
    }


    // Builds the three filter tab bars. Each listener turns a tab position into a presenter code
    // and reloads; reselecting the current tab does nothing.
    private void inittab() {
        tabLayout_2 = (SegmentTabLayout) findViewById(R.id.tl_2);
        tabLayout_2.setTabData(mTitles2);
        tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 sets queryType 1 and hides the search button, so keyword entry is offered
                // only with queryType 2; a keyword set earlier stays in the presenter.
                if (position == 0) {
                    mProductReportPresenter.setQueryType("1");
                    aq.id(R.id.button1).gone();
                } else {
                    mProductReportPresenter.setQueryType("2");
                    aq.id(R.id.button1).visible();
                }
                GroupRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        tabLayout_3 = (SegmentTabLayout) findViewById(R.id.tl_3);
        tabLayout_3.setTabData(mTitles3);
        tabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // date_type 1 is month mode and shows yearMonth, 2 is day mode and shows date;
                // DateSelect and the SKU intents read the same code.
                if (position == 0) {
                    mProductReportPresenter.setDate_type("1");
                    aq.id(R.id.date_select).text(mProductReportPresenter.getYearMonth());
                } else {
                    mProductReportPresenter.setDate_type("2");
                    aq.id(R.id.date_select).text(mProductReportPresenter.getDate());
                }
                GroupRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTabEntities = new ArrayList<>();
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        // One TabEntity per label, with both icon ids 0.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0, 1 and 2 map to brandMain as an empty string, "0" and "1".
                if (position == 0) {
                    mProductReportPresenter.setBrandMain("");
                } else if (position == 1) {
                    mProductReportPresenter.setBrandMain("0");
                } else if (position == 2) {
                    mProductReportPresenter.setBrandMain("1");
                }
                GroupRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    // Configures the bar chart once, with no zoom, legend, description or right axis and an empty
    // no-data text; the bars are filled later by setData.
    private void initChart() {
        barChart = findViewById(R.id.chart1);
        barChart.setDrawValueAboveBar(true);
        barChart.setNoDataText("");

        barChart.getDescription().setEnabled(false);
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleEnabled(false);

        barChart.getAxisLeft().setDrawGridLines(false);

        barChart.animateY(1500);
        barChart.getLegend().setEnabled(false);

        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(mTfLight);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setGranularity(1f);
        xl.setTextSize(6f);
        // The label count is fixed at maxSize as it is now, 10; setData later narrows maxSize,
        // which the formatter below reads on each call.
        xl.setLabelCount(maxSize);
        xl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar i sits at x = i, so its label is the name of list.get(i), the shown rows
                // rather than pageBeans. An index past maxSize or the list size gives an empty
                // label. Names longer than four characters are cut to three plus an ellipsis:
                // ABCDE shows as ABC..., while ABCD stays whole.
                if (((int) value >= 0) && ((int) value < maxSize) && ((int) value) < list.size()) {
                    String label = list.get((int) value).getFirstName();
                    if (TextUtils.isEmpty(label))
                        label = "";
                    if (label.length() > 4)
                        return label.substring(0, 3) + "...";
                    else
                        return label;
                } else return "";
            }
        });


        YAxis yl = barChart.getAxisLeft();
        yl.setTypeface(mTfLight);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        // The axis starts at zero and always shows five evenly spaced labels, formatted by the
        // same MyTool helper as the bar values.
        yl.setAxisMinimum(0f);
        yl.setLabelCount(5, true);
        yl.setTextSize(6f);
        yl.setTextColor(Color.parseColor("#FF8A65"));
        yl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return MyTool.getFullWanTextString(value);
            }
        });

        // setFitBars pads the x range by half a bar width at each end, so the first and last bars
        // are drawn whole.
        barChart.setFitBars(true);
        barChart.animateXY(3000, 3000);
    }


    // Opens a date picker set to today and stores the choice in the presenter field matching
    // date_type: yearMonth in month mode, date in day mode, then reloads. The month passed to
    // GetDateText2 is the picker's zero-based month, as DatePickerDialog reports it.
    public void DateSelect(View view) {
        Calendar ca = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (mProductReportPresenter.getDate_type().equals("1")) {
                    mProductReportPresenter.setYearMonth(MyTool.GetDateText2(year, month));
                    aq.id(R.id.date_select).text(mProductReportPresenter.getYearMonth());
                } else {
                    mProductReportPresenter.setDate(MyTool.GetDateText2(year, month, day));
                    aq.id(R.id.date_select).text(mProductReportPresenter.getDate());
                }
                GroupRefresh();
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        // A ColorDrawable with no color is transparent, so the dialog window draws no background
        // frame around the picker.
        datePicker.getWindow().setBackgroundDrawable(new ColorDrawable());

        // month mode: hide the day column of the picker
        if (mProductReportPresenter.getDate_type().equals("1")) {
            ((ViewGroup) ((ViewGroup) datePicker.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
        datePicker.show();

    }

    // Opens a bottom sheet for walking the group tree, and does nothing until the group list has
    // arrived. Tapping a group with children shows those children in the same sheet; tapping one
    // without children selects it. Choosing a group resets the salesperson filter to all and
    // reloads.
    public void GroupSelect(View view) {
        if (groupNewList.size() <= 0) return;
        tempGroupList.clear();
        tempGroupList.addAll(groupNewList);
        // A sheet that is already showing is reused and its content reset below, so repeated taps
        // never stack sheets.
        if (groupAlert == null || !groupAlert.isShowing()) {
            groupAlert = new android.app.AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            groupAlert.show();
        }
        Window window = groupAlert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.group_dialog_bottom);

        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<GroupTextNew> itemList3Adapter = new CommonAdapter<GroupTextNew>(this, R.layout.listitem_small, tempGroupList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(tempGroupList.get(position).getName());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Only a null children list marks a leaf. A non-null list, even an empty one,
                // replaces the rows in place and the sheet stays open.
                groupBean = tempGroupList.get(pos);
                if (groupBean.getChildren() != null) {
                    tempGroupList.clear();
                    tempGroupList.addAll(groupBean.getChildren());
                    itemList3Adapter.setList(tempGroupList);
                    itemList3Adapter.notifyDataSetChanged();
                } else {
                    aq.id(R.id.select_group).text(groupBean.getName());
                    mProductReportPresenter.setGroupId(groupBean.getId());
                    mProductReportPresenter.setGroupName(groupBean.getName());
                    mProductReportPresenter.setMemberId("");
                    mProductReportPresenter.setMemberName("");
                    aq.id(R.id.select_bd).text("全部销售");
                    groupAlert.dismiss();
                    GroupRefresh();
                }
            }
        });

        rv.setAdapter(itemList3Adapter);
        aq.id(window.findViewById(R.id.alertTitle)).text("选择区域");
        aq.id(window.findViewById(R.id.groupClose)).clicked(view1 -> {
            groupAlert.dismiss();
            ClickTracker.trackViewOnClick(view1);
        });
        // Clear is hidden in this sheet; only the salesperson sheet offers it.
        aq.id(window.findViewById(R.id.clear)).gone();
        // Confirm applies groupBean as it stands, which is the group tapped last and may have
        // children. If nothing was tapped since opening, it is the earlier pick or the group set
        // by GetGroupTextSuccess.
        aq.id(window.findViewById(R.id.confirm)).visible().clicked(view1 -> {
            aq.id(R.id.select_group).text(groupBean.getName());
            mProductReportPresenter.setGroupId(groupBean.getId());
            mProductReportPresenter.setGroupName(groupBean.getName());
            mProductReportPresenter.setMemberId("");
            mProductReportPresenter.setMemberName("");
            aq.id(R.id.select_bd).text("全部销售");
            groupAlert.dismiss();
            GroupRefresh();
            ClickTracker.trackViewOnClick(view1);
        });

        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The sheet takes the full display width and 40 percent of its height, for example 800 px
        // on a 2000 px tall display.
        WindowManager.LayoutParams lp = groupAlert.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = (int) (display.getHeight() * 0.4);
        groupAlert.getWindow().setAttributes(lp);
    }

    // Only requests the salespeople of the current group; the sheet opens from GetSalerTextSuccess
    // when they arrive.
    public void SalerSelect(View view) {
        mGroupTextPresenter.GetNewSalerList(mProductReportPresenter.getGroupId());
    }


    // Keeps the full report in pageBeans, empties the shown list and restarts paging at page 0, so
    // onLoadMore shows the first twenty rows. The chart gets the whole list and draws at most its
    // first ten.
    @Override
    public void GetProductDataSuccess(List<ProductReport> data) {
        list.clear();
        pageBeans.clear();
        pageBeans.addAll(data);
        page = 0;
        onLoadMore();
        setData(data, barChart);
    }

    // All rows of the last report; the list shows slices of it, so paging makes no further
    // request.
    private ArrayList<ProductReport> pageBeans = new ArrayList<>();

    @Override
    public void onLoadMore() {
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            // This local maxSize is the row count and hides the chart's maxSize field.
            int maxSize = pageBeans.size();
            if (maxSize <= 20) {
                listSuccess(pageBeans);
                listNoMore();
                return;
            } else {
                int startSize;
                int endSize;
                startSize = page * 20;
                endSize = (page + 1) * 20;
                // With exactly 40 rows, page 2 starts at 40, which is not above 40, so the next
                // branch shows the empty slice 40-40 and then ends paging.
                if (startSize > maxSize) {
                    listNoMore();
                    return;
                } else if (endSize > maxSize) {
                    listSuccess(pageBeans.subList(startSize, maxSize));
                    listNoMore();
                    return;
                } else {
                    listSuccess(pageBeans.subList(startSize, endSize));
                }
                // page advances only after a full slice; the short and empty cases return before
                // this.
                page++;
            }
        }
    }

    // Number of bars in the chart, at most 10; the x-axis formatter reads it to blank labels past
    // the last bar.
    private int maxSize = 10;

    // Not used by this screen; left empty.
    @Override
    public void GetProductDetailDataSuccess(List<ProductDetailReport> data) {

    }

    // Draws one bar per row for the first maxSize rows, each bar's height being the row's gmv
    // parsed as a float; Float.parseFloat throws on a null or non-numeric value. For 15 rows
    // maxSize stays 10 and the bars sit at x = 0..9; for 7 rows maxSize drops to 7. An existing
    // data set is updated in place and keeps its color and formatter.
    private void setData(List<ProductReport> list, BarChart mChart) {
        // With bars one x unit apart, a width of 0.8 leaves a gap of 0.2 between neighbors.
        float barWidth = 0.8f;//柱子宽度
        float spaceForBar = 1f;//柱子之间间距
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int size = list.size();
        maxSize = 10;
        if (list.size() > maxSize)
            size = maxSize;
        else
            maxSize = list.size();
        for (int i = 0; i < size; i++) {
            yVals1.add(new BarEntry(i * spaceForBar, Float.parseFloat(list.get(i).getGmv())));
        }
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            BarDataSet set1;
            set1 = new com.github.mikephil.charting.data.BarDataSet(yVals1, "DataSet 1");
            set1.setColors(new int[]{Color.parseColor("#FF8A65")});
            set1.setDrawIcons(false);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return MyTool.getFullWanTextString(value);
                }
            });
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(6f);
            data.setValueTypeface(mTfLight);
            data.setBarWidth(barWidth);
            try {
                mChart.setData(data);
            } catch (Exception e) {
                e.toString();
            }
            mChart.invalidate();
        }
    }

    // Selects the first group by default and loads the first report. data must hold at least one
    // entry, since get(0) throws on an empty list; the salesperson filter is left as it is.
    @Override
    public void GetGroupTextSuccess(List<GroupTextNew> data) {
        groupNewList = data;
        groupBean = data.get(0);
        aq.id(R.id.select_group).text(groupNewList.get(0).getName());
        mProductReportPresenter.setGroupId(groupBean.getId());
        mProductReportPresenter.setGroupName(groupBean.getName());
        GroupRefresh();
    }

    // Shows the salesperson sheet for the list just returned. Tapping a name filters by that
    // member, and clear resets to all salespeople; both reload. Unlike the group sheet, the list
    // has one level and confirm is hidden.
    @Override
    public void GetSalerTextSuccess(List<SalerTextNew> data) {
        if (saleralert == null || !saleralert.isShowing()) {
            saleralert = new android.app.AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            saleralert.show();
        }
        Window window = saleralert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.group_dialog_bottom);
        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the click handler read the data parameter captured here, so each opening
        // shows and picks from that one response.
        CommonAdapter<SalerTextNew> itemList3Adapter = new CommonAdapter<SalerTextNew>(this, R.layout.listitem_small, data) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(data.get(position).getNickname());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                SalerTextNew salerTextNew = data.get(pos);
                aq.id(R.id.select_bd).text(salerTextNew.getNickname());
                mProductReportPresenter.setMemberId(salerTextNew.getMemberId());
                mProductReportPresenter.setMemberName(salerTextNew.getNickname());
                saleralert.dismiss();
                GroupRefresh();
            }
        });


        rv.setAdapter(itemList3Adapter);


        aq.id(window.findViewById(R.id.alertTitle)).text("选择销售");
        aq.id(window.findViewById(R.id.groupClose)).clicked(view -> {
            saleralert.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(window.findViewById(R.id.clear)).clicked(view -> {
            mProductReportPresenter.setMemberId("");
            mProductReportPresenter.setMemberName("");
            aq.id(R.id.select_bd).text("全部销售");
            saleralert.dismiss();
            GroupRefresh();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(window.findViewById(R.id.confirm)).gone();

        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = saleralert.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = (int) (display.getHeight() * 0.4);
        saleralert.getWindow().setAttributes(lp);
    }


    // Empty, because rows come from pageBeans in onLoadMore and not from a request per page.
    @Override
    protected void RunAction(int page) {
    }

    // Binds one report row: the name opens the detail report, the gmv opens the SKU list, and the
    // row body toggles a nested list of second-level items. Filter values are read from the
    // presenter when tapped, not when bound.
    @Override
    protected void initAdapter(BaseViewHolder holderView, int position) {
        ProductReport data = list.get(position);
        aq.id(holderView.getView(R.id.name)).text(data.getFirstName() + ">").clicked(view -> {
            Intent intent = new Intent(this, ProductDetailReportActivity.class);
            intent.putExtra("name", data.getFirstName());
            intent.putExtra("mainRole", mainRole);
            intent.putExtra("groupText", mProductReportPresenter.getGroupName());
            intent.putExtra("salectText", mProductReportPresenter.getMemberName());
            intent.putExtra("queryType", mProductReportPresenter.getQueryType());
            intent.putExtra("groupId", mProductReportPresenter.getGroupId());
            intent.putExtra("yearMonth", mProductReportPresenter.getYearMonth());
            intent.putExtra("memberId", mProductReportPresenter.getMemberId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(view);
        });

        aq.id(holderView.getView(R.id.gmv)).text(MyTool.get1WanText(this, data.getGmv()) + ">").clicked(view -> {
            Intent intent = new Intent(this, SKUListActivity.class);
            intent.putExtra("name", data.getFirstName());
            // queryType "2" is sent on as "3" and "1" as "1"; any other value leaves the extra
            // out.
            if ("2".equals(mProductReportPresenter.getQueryType())) {
                intent.putExtra("queryType", "3");
            } else if ("1".equals(mProductReportPresenter.getQueryType())) {
                intent.putExtra("queryType", "1");
            }
            intent.putExtra("date_type", mProductReportPresenter.getDate_type());
            intent.putExtra("brandMain", mProductReportPresenter.getBrandMain());
            intent.putExtra("groupId", mProductReportPresenter.getGroupId());
            intent.putExtra("yearMonth", mProductReportPresenter.getYearMonth());
            intent.putExtra("date", mProductReportPresenter.getDate());
            intent.putExtra("memberId", mProductReportPresenter.getMemberId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(view);
        });

        aq.id(holderView.getView(R.id.user_count)).text("成交门店数:" + data.getTrxStoreCnt());

        // The nested list and arrow are used only when the row has second-level items. Otherwise
        // expand_tip becomes invisible rather than gone, so the arrow still takes up its space.
        if (data.getSecItemList() != null && data.getSecItemList().size() > 0) {
            RecyclerView xListView = (RecyclerView) aq.id(holderView.getView(R.id.xListView)).getView();
            xListView.setLayoutManager(new LinearLayoutManager(this));
            // A new nested adapter is built on each bind, with its rows taken from
            // data.getSecItemList().
            xListView.setAdapter(new CommonAdapter<ProductReport.secItemList>(this, R.layout.product_report_small_item, data.getSecItemList()) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    ProductReport.secItemList secondBean = data.getSecItemList().get(position);
                    aq.id(holder.getView(R.id.name)).text(secondBean.getSecName());
                    aq.id(holder.getView(R.id.gmv)).text("¥" + MyTool.get1WanText(ProductReportNewActivity.this, secondBean.getGmv()));
                    aq.id(holder.getView(R.id.user_count)).text("成交门店数:" + secondBean.getTrxStoreCnt());
                    if (position % 2 == 0) {
                        aq.id(holder.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#F3F3F3"));
                    } else {
                        aq.id(holder.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#FAFAFA"));
                    }
                    aq.id(holder.getView(R.id.clickpart)).clicked(view -> {
                        Intent intent = new Intent(ProductReportNewActivity.this, SKUListActivity.class);
                        intent.putExtra("name", secondBean.getSecName());
                        // Second-level rows always open the SKU list with queryType "2" and their
                        // own secName.
                        intent.putExtra("queryType", "2");
                        intent.putExtra("date_type", mProductReportPresenter.getDate_type());
                        intent.putExtra("brandMain", mProductReportPresenter.getBrandMain());
                        intent.putExtra("groupId", mProductReportPresenter.getGroupId());
                        intent.putExtra("yearMonth", mProductReportPresenter.getYearMonth());
                        intent.putExtra("date", mProductReportPresenter.getDate());
                        intent.putExtra("memberId", mProductReportPresenter.getMemberId());
                        startActivity(intent);
                        ClickTracker.trackViewOnClick(view);
                    });
                }
            });
            // isType holds the expanded state: true shows the nested list with the arrow at 0
            // degrees, and false hides it with the arrow turned 180.
            if (data.isType()) {
                aq.id(holderView.getView(R.id.xListView)).visible();
                aq.id(holderView.getView(R.id.expand_tip)).getImageView().setRotation(0);
            } else {
                aq.id(holderView.getView(R.id.xListView)).gone();
                aq.id(holderView.getView(R.id.expand_tip)).getImageView().setRotation(180);
            }
            aq.id(holderView.getView(R.id.expand_tip)).visible();
        } else {
            aq.id(holderView.getView(R.id.xListView)).gone();
            aq.id(holderView.getView(R.id.expand_tip)).invisible();
        }

        // Rows alternate white and #FAFAFA by position; nested rows use #F3F3F3 and #FAFAFA.
        if (position % 2 == 0) {
            aq.id(holderView.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            aq.id(holderView.getView(R.id.clickpart)).backgroundColor(Color.parseColor("#FAFAFA"));
        }
        // Flips the expanded flag on the row object and rebinds the whole list, which runs the
        // visibility branch above again.
        aq.id(holderView.getView(R.id.clickpart)).clicked(view -> {
            data.setType(!data.isType());
            TbaseAdapter.setList(list);
            TbaseAdapter.notifyDataSetChanged();
            ClickTracker.trackViewOnClick(view);
        });
    }

    // Empty; rows react through the view click listeners set in initAdapter.
    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int pos) {

    }
}
