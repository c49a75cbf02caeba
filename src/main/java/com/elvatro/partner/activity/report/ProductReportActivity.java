/*
 * Shows a product sales report as a list plus a bar chart of its first rows, filtered by region,
 * salesperson, category or brand view, month or day, a three-way brand tab and a brand keyword.
 * Each filter control writes its value into ProductReportPresenter and then calls GroupRefresh,
 * which asks that presenter for a new report. The rows come back through GetProductDataSuccess,
 * which refills the list adapter and redraws the chart. GroupTextPresenter loads the region tree
 * at start and the salesperson list on demand, and each result opens a bottom-sheet picker. The
 * list field is read by the adapter, the refresh handler and the chart's axis labels, so all three
 * use the rows that arrived last.
 */
package com.elvatro.partner.activity.report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.github.mikephil.charting.components.Legend;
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
import com.elvatro.partner.activity.analysis.ProductReportView;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.adapter.ProductReportAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.GroupTextNew;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.SalerTextNew;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The two presenters named here match the two fields marked PresenterVariable, which init and the
 * listeners use without creating them.
 */
@CreatePresenter(presenter = {ProductReportPresenter.class,GroupTextPresenter.class})
public class ProductReportActivity extends BaseMvpActivity implements ProductReportView,GroupView {
    private LinearLayoutForListView linearLayout;
    // Current report rows; GetProductDataSuccess swaps in each new list and also hands it to the
    // adapter, and the x-axis formatter indexes into it by bar position.
    private List<ProductReport> list;
    private ProductReportAdapter adapter;
    @PresenterVariable
    private ProductReportPresenter mProductReportPresenter;
    @PresenterVariable
    private GroupTextPresenter mGroupTextPresenter;
    // Kept as a field so GroupSelect can reuse a dialog that is still on screen instead of
    // stacking a second one.
    public AlertDialog groupAlert;
    // Kept for the same reuse by GetSalerTextSuccess.
    protected AlertDialog saleralert;
    // Top-level region tree as last delivered to GetGroupTextSuccess; the picker never edits it,
    // it only copies from it.
    protected List<GroupTextNew> groupNewList=new ArrayList<>();
    // Regions shown at the picker's current depth; drilling into a node replaces its contents with
    // that node's children.
    private List<GroupTextNew> tempGroupList=new ArrayList<>();
    // Last region tapped in the picker, or the default first region; the picker's confirm button
    // applies whatever this holds.
    protected GroupTextNew groupBean=new GroupTextNew();
    private String SearchText;
    private String mainRole;
    private BarChart barChart;
    private SegmentTabLayout tabLayout_2;
    private SegmentTabLayout tabLayout_3;
    private CommonTabLayout mTabLayout_4;
    private String[] mTitles2 = {"分类","品牌"};
    private String[] mTitles = {"全部","非大通","大通"};
    private String[] mTitles3 = {"月", "日"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Number of bars drawn, at most 10; setData resets it for each report, and the x-axis
    // formatter uses it to bound the indexes it will look up.
    private int maxSize=10;
    // ProductReportAdapter receives this handler; a REFRESH message rebinds the current rows into
    // the list view on the thread that created the activity.
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOPSetting.REFRESH:
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    linearLayout.bindLinearLayout();
                    break;
            }
        }
    };
    protected Typeface mTfLight;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_report;
    }

    @Override
    public void init() {
        initMenu("产品报表", "");
        mainRole = getIntent().getStringExtra("mainRole");
        // For the "rps" role the region selector is hidden, so the report runs with the default
        // first region chosen in GetGroupTextSuccess.
        if("rps".equals(mainRole)){
            initMenu("产品报表", "");
            aq.id(R.id.select_group).gone();
        }else {
            initMenu("产品报表", "");
        }
        aq.id(R.id.button1).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchOrder();
                ClickTracker.trackViewOnClick(view);
            }
        });
        initmylistview();
        // Starts the load chain: the reply arrives in GetGroupTextSuccess, which picks a default
        // region and fetches the first report.
        mGroupTextPresenter.GetNewGroupList();
        // Month mode is the default, so the date label starts with the presenter's year-month
        // value.
        aq.id(R.id.date_select).text(mProductReportPresenter.getYearMonth());
        inittab();
        initChart();
    }
    //刷新
    private void GroupRefresh() {
        mProductReportPresenter.ChannelReport();
    }

    // Opens a text dialog for a brand keyword; confirming stores it in the presenter and reloads
    // the report, and cancelling changes nothing.
    private void SearchOrder() {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("请输入品牌名");
        aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence txt = aq.id(layout.findViewById(R.id.editcount)).getText();
                String searchText = txt.toString();
                // An empty entry clears the keyword and hides its label, so confirming a blank box
                // removes an earlier search filter.
                if (TextUtils.isEmpty(searchText)) {
                    SearchText = "";
                    aq.id(R.id.search_location).gone();
                } else {
                    SearchText = searchText;
                    aq.id(R.id.search_location).visible().text(SearchText);
                }
                mProductReportPresenter.setKeyword(SearchText);
                GroupRefresh();
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    // Wires the three tab bars; every tab change writes one presenter parameter and then reloads
    // the report with all the other filters unchanged.
    private void inittab() {
        tabLayout_2 = findViewById(R.id.tl_2);
        tabLayout_2.setTabData(mTitles2);
        tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 (分类, category) sends query type "1" and hides the search button; tab 1
                // (品牌, brand) sends "2" and shows it, since the keyword is a brand name.
                if(position==0){
                     mProductReportPresenter.setQueryType("1");
                     aq.id(R.id.button1).gone();
                }else{
                    mProductReportPresenter.setQueryType("2");
                     aq.id(R.id.button1).visible();
                }
                GroupRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout_3 = findViewById(R.id.tl_3);
        tabLayout_3.setTabData(mTitles3);
        tabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is month mode (date type "1") and tab 1 is day mode ("2"); the date label
                // switches to the value the presenter keeps for that mode, so each mode remembers
                // its own date.
                if(position==0){
                    mProductReportPresenter.setDate_type("1");
                    aq.id(R.id.date_select).text(mProductReportPresenter.getYearMonth());
                }else{
                    mProductReportPresenter.setDate_type("2");
                    aq.id(R.id.date_select).text(mProductReportPresenter.getDate());
                }
                GroupRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A fresh list is made here, so calling inittab twice would not leave duplicate tab
        // entries.
        mTabEntities = new ArrayList<CustomTabEntity>();
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i],0,0));
        }
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The three brand tabs map to presenter values "" for all, "0" for the second tab
                // and "1" for the third.
                if(position==0){
                    mProductReportPresenter.setBrandMain("");
                }else if(position==1){
                    mProductReportPresenter.setBrandMain("0");
                }else if(position==2){
                    mProductReportPresenter.setBrandMain("1");
                }
                GroupRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
    // Sets up a bar chart with no legend, no zoom or scaling, a bottom x axis labelled with
    // product names and a left y axis that starts at 0.
    private void initChart() {
        barChart = findViewById(R.id.chart1);
        barChart.setDrawValueAboveBar(true);//false则值显示在柱体中，true显示在柱体上方
        barChart.setNoDataText("");
        barChart.getDescription().setEnabled(false);
        // MPAndroidChart draws value labels only while fewer than this many entries are visible;
        // with at most 10 bars they always show.
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.animateY(1500);
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(mTfLight);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        // Granularity 1 keeps one label per whole x value, matching bars placed at 0, 1, 2 and so
        // on.
        xl.setGranularity(1f);
        xl.setTextSize(9f);
        // Label count is taken from maxSize as it stands here, which is its starting value 10.
        xl.setLabelCount(maxSize,false);
        xl.setLabelRotationAngle(20f);
        xl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float x value is cut to an int and looked up only inside 0..maxSize-1; e.g.
                // with 4 rows, maxSize is 4, so a label requested at 5 returns an empty string
                // instead of indexing past the list.
                if((int)value >=0&&((int)value)<maxSize) {
                    ProductReport productReport = list.get((int) value);
                    String productName = productReport.getFirstName();
                    if(TextUtils.isEmpty(productName)){
                        productName="";
                    }
                    // Names longer than three characters are kept whole and get "  ." appended, so
                    // "Apple" becomes "Apple  ."; shorter names are shown as they are.
                    if(productName.length()>3){
                        productName = productName+"  .";
                    }
                    return productName;
                }else{
                    return "";
                }
            }
        });
        YAxis yl = barChart.getAxisLeft();
        yl.setTypeface(mTfLight);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        yl.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        // Forcing exactly 5 labels spreads them evenly from 0 to the axis maximum, whatever the
        // GMV values are.
        yl.setLabelCount(5,true);
        yl.setTextSize(7f);
        yl.setTextColor(Color.parseColor("#FF8A65"));
        yl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis values are turned into text by MyTool.getFullWanTextString, the same
                // formatter used for the bar value labels in setData.
                return MyTool.getFullWanTextString(value);
            }
        });
        barChart.setFitBars(true);
        barChart.animateXY(3000, 3000);
    }

    // Opens a date picker starting at today; the chosen date goes into the presenter's month or
    // day value according to the current date type, and then the report reloads.
    public void DateSelect(View view) {
        Calendar ca = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Date type "1" is month mode, so only year and month are stored; any
                        // other value stores the full day.
                        if(mProductReportPresenter.getDate_type().equals("1")) {
                            mProductReportPresenter.setYearMonth(MyTool.GetDateText2(year, monthOfYear));
                            aq.id(R.id.date_select).text(mProductReportPresenter.getYearMonth());
                        }else{
                            mProductReportPresenter.setDate(MyTool.GetDateText2(year, monthOfYear, dayOfMonth));
                            aq.id(R.id.date_select).text(mProductReportPresenter.getDate());
                        }
                        GroupRefresh();
                    }
                },
                ca.get(Calendar.YEAR),
                ca.get(Calendar.MONTH),
                ca.get(Calendar.DATE)//DATE为日期， DATE是月中的某一天。
        );
        // A plain ColorDrawable replaces the dialog's window background.
        datePicker.getWindow().setBackgroundDrawable(new ColorDrawable());
        // in month mode, hide the day column of the picker
        if(mProductReportPresenter.getDate_type().equals("1")) {
            ((ViewGroup) ((ViewGroup) datePicker.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
        datePicker.show();
    }

    // Shows the region tree as a bottom sheet; tapping a node with children drills into them,
    // tapping a leaf applies it, and confirm applies the last tapped node at any depth.
    public void GroupSelect(View view) {
        // Nothing opens until GetGroupTextSuccess has delivered at least one region.
        if(groupNewList.size()<=0){
            return;
        }
        // Each opening starts again at the top level by copying the tree into the working list,
        // leaving groupNewList untouched by later drill-downs.
        tempGroupList.clear();
        tempGroupList.addAll(groupNewList);
        // A dialog already showing is reused and only its content is rebuilt below.
        if (groupAlert == null || !groupAlert.isShowing()) {
            groupAlert = new AlertDialog.Builder(ProductReportActivity.this, R.style.MaterialDialogSheet).create();
            groupAlert.show();
        }
        Window window = groupAlert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        window.setLayout(-1, -2);
        window.setContentView(R.layout.group_dialog_bottom);
        HRecyclerView rv = (HRecyclerView) window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<GroupTextNew> itemList3Adapter = new CommonAdapter<GroupTextNew>(this, R.layout.listitem_small, tempGroupList
        ) {

            @Override
            public void convert(BaseViewHolder holder, final int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(tempGroupList.get(position).getName());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                groupBean = tempGroupList.get(i);
                // drill down into sub-regions until a leaf is picked
                if (groupBean.getChildren() != null) {
                    // Only the working list is refilled, so the top-level tree is still there for
                    // the next opening.
                    tempGroupList.clear();
                    tempGroupList.addAll(groupBean.getChildren());
                    itemList3Adapter.setList(tempGroupList);
                    itemList3Adapter.notifyDataSetChanged();
                } else {
                    // Picking a region also resets the salesperson filter to all sales, since a
                    // salesperson from the old region may not belong to the new one.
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
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupAlert.dismiss();
                ClickTracker.trackViewOnClick(view);
            }
        });
        // The region picker has no clear action; it always ends with a region chosen.
        aq.id(window.findViewById(R.id.clear)).gone();
        // Applies groupBean as it stands, so a parent region can be chosen by drilling into it and
        // then confirming.
        aq.id(window.findViewById(R.id.confirm)).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aq.id(R.id.select_group).text(groupBean.getName());
                mProductReportPresenter.setGroupId(groupBean.getId());
                mProductReportPresenter.setGroupName(groupBean.getName());
                mProductReportPresenter.setMemberId("");
                mProductReportPresenter.setMemberName("");
                aq.id(R.id.select_bd).text("全部销售");
                groupAlert.dismiss();
                GroupRefresh();
                ClickTracker.trackViewOnClick(view);
            }
        });
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = groupAlert.getWindow().getAttributes();
        // Full screen width and 40% of its height; on a 2000-pixel-tall display the sheet is 800
        // pixels high.
        lp.width = (display.getWidth());
        lp.height = (int) (display.getHeight()*0.4);
        groupAlert.getWindow().setAttributes(lp);
    }

    public void SalerSelect(View view) {
        // Only requests the salespeople for the current region; the picker is built when the reply
        // reaches GetSalerTextSuccess.
        mGroupTextPresenter.GetNewSalerList(mProductReportPresenter.getGroupId());
    }

    @Override
    public void GetProductDataSuccess(List<ProductReport> list) {
        this.list = list;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        linearLayout.bindLinearLayout();
        setData(this.list, barChart);
    }

    @Override
    public void GetProductDetailDataSuccess(List<ProductDetailReport> list) {

    }

    // Builds one bar per row for at most the first 10 rows, using each row's GMV as the height,
    // and updates the existing data set when the chart already has one.
    private void setData(List<ProductReport> list, BarChart mChart) {
        float barWidth = 0.8f;
        float spaceForBar = 1f;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int size=list.size();
        // With 15 rows, size and maxSize are both 10 and only the first ten are drawn; with 4
        // rows, maxSize drops to 4; with none, it is 0 and no bars are added.
        maxSize=10;
        if(list.size()>maxSize){
            size=maxSize;
        }else{
            maxSize=list.size();
        }
        for (int i = 0; i < size; i++) {
            // Each GMV string is read with Float.parseFloat, which throws on text that is not a
            // number; bars sit at x = i because spaceForBar is 1.
            yVals1.add(new BarEntry(i * spaceForBar, Float.parseFloat(list.get(i).getGmv())));
        }
        // On later reports the first data set is refilled in place, so its colour and formatter
        // set below stay as they were.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "DataSet 1");
            // The bar colour is the same as the y-axis label colour set in initChart.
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

    // The list starts empty and is shared with the adapter; the adapter also gets the handler, the
    // report presenter and the role.
    private void initmylistview() {
        linearLayout = (LinearLayoutForListView) findViewById(R.id.productlist);
        list = new ArrayList<ProductReport>();
        adapter = new ProductReportAdapter(this, list, handler,mProductReportPresenter,mainRole);
        linearLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        linearLayout.bindLinearLayout();
    }

    @Override
    public void GetGroupTextSuccess(List<GroupTextNew> groupList) {
        this.groupNewList=groupList;
        groupBean=groupList.get(0);
        aq.id(R.id.select_group).text(groupNewList.get(0).getName());
        mProductReportPresenter.setGroupId(groupBean.getId());
        mProductReportPresenter.setGroupName(groupBean.getName());
        GroupRefresh();
    }

    @Override
    public void GetSalerTextSuccess(List<SalerTextNew> list) {
        if (saleralert == null || !saleralert.isShowing()) {
            saleralert = new AlertDialog.Builder(ProductReportActivity.this, R.style.MaterialDialogSheet).create();
            saleralert.show();
        }
        Window window = saleralert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);
        window.setContentView(R.layout.group_dialog_bottom);
        HRecyclerView rv = (HRecyclerView) window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<SalerTextNew> itemList3Adapter = new CommonAdapter<SalerTextNew>(this, R.layout.listitem_small, list
        ) {

            @Override
            public void convert(BaseViewHolder holder, final int position) {
                // Here list is the salesperson list passed in, which hides the activity's report
                // list field inside this method.
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(list.get(position).getNickname());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                SalerTextNew salerTextNew=list.get(i);
                aq.id(R.id.select_bd).text(salerTextNew.getNickname());
                mProductReportPresenter.setMemberId(salerTextNew.getMemberId());
                mProductReportPresenter.setMemberName(salerTextNew.getNickname());
                saleralert.dismiss();
                GroupRefresh();
            }
        });
        rv.setAdapter(itemList3Adapter);
        aq.id(window.findViewById(R.id.alertTitle)).text("选择销售");
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saleralert.dismiss();
                ClickTracker.trackViewOnClick(view);
            }
        });
        // Unlike the region picker, this sheet offers clear, which sets the filter back to all
        // sales and reloads.
        aq.id(window.findViewById(R.id.clear)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProductReportPresenter.setMemberId("");
                mProductReportPresenter.setMemberName("");
                aq.id(R.id.select_bd).text("全部销售");
                saleralert.dismiss();
                GroupRefresh();
                ClickTracker.trackViewOnClick(view);
            }
        });
        // No confirm button here, because a tap on a name already applies the choice.
        aq.id(window.findViewById(R.id.confirm)).gone();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = saleralert.getWindow().getAttributes();
        lp.width = (display.getWidth());
        lp.height = (int) (display.getHeight()*0.4);
        saleralert.getWindow().setAttributes(lp);
    }

    @Override
    public void listSuccess(List list) {

    }

    // Passing an empty list clears the table and, through setData, sets maxSize to 0, so the chart
    // has no bars and the axis formatter returns only empty labels.
    @Override
    public void listNoMore() {
        // The presenter reports an empty report here, which replaces the last filter's rows.
        GetProductDataSuccess(new ArrayList<>());
    }
}
