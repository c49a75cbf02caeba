/*
 * Shows a product detail report screen: a list of report rows and a bar chart of the GMV of up to
 * ten of them, filtered by the tab's brandMain value, start and end month, region group and
 * salesperson. init copies the filters from the launching intent into mProductReportPresenter and
 * issues the first ChannelDetailReport request. Every later filter change stores the new value in
 * that presenter and calls GroupRefresh to re-issue the same request. The presenter answers
 * through GetProductDetailDataSuccess, which fills the list field, the adapter and the chart.
 * Region and salesperson choices come from mGroupTextPresenter, whose results open bottom dialogs
 * built in GetGroupTextSuccess and GetSalerTextSuccess.
 */
package com.elvatro.partner.activity.report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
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
import com.elvatro.partner.adapter.ProductDetailReportAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.GroupTextNew;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.ProductSKU;
import com.elvatro.partner.model.SalerTextNew;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@CreatePresenter(presenter = {ProductReportPresenter.class,GroupTextPresenter.class})
public class ProductDetailReportActivity extends BaseMvpActivity implements ProductReportView, GroupView {

    @PresenterVariable
    private ProductReportPresenter mProductReportPresenter;
    @PresenterVariable
    private GroupTextPresenter mGroupTextPresenter;
    // Rows are redrawn by calling bindLinearLayout after every adapter update, as each update path
    // in this class does.
    private LinearLayoutForListView linearLayout;
    private ProductDetailReportAdapter adapter;
    private String Date1;
    private String Date2;
    private String groupText;

    // Report rows in the order the presenter returned them. It starts as an empty list in
    // initmylistview and is then replaced by each response list; the x-axis formatter and the
    // REFRESH handler both read it.
    private List<ProductDetailReport> list;

    private BarChart barChart;



    // Role from the intent; only the value "rps" changes anything here, by hiding the region
    // selector.
    private String mainRole;

    protected Typeface mTfLight;



    // Salesperson label passed in by the caller; null or empty shows the all-salespeople text
    // instead.
    protected String salectText;
    // Re-requests the detail report with whatever filters the presenter currently holds. The tab,
    // date, region and salesperson handlers all end here, so a new filter must be stored in the
    // presenter before this is called.
    private void GroupRefresh(){
        mProductReportPresenter.ChannelDetailReport(user);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_product_detail_report;
    }

    @Override
    public void init() {
        mainRole = getIntent().getStringExtra("mainRole");
        groupText = getIntent().getStringExtra("groupText");
        salectText = getIntent().getStringExtra("salectText");
        aq.id(R.id.select_group).text(groupText);
        if (salectText != null && !salectText.equals("")){
            aq.id(R.id.select_bd).text(salectText);
        }else {
            aq.id(R.id.select_bd).text("全部销售");
        }
        if ("rps".equals(mainRole)){
            aq.id(R.id.select_group).gone();
        }
        String name = getIntent().getStringExtra("name");
        initMenu(name,"");
        // All presenter setters run before ChannelDetailReport so the first request already
        // carries the caller's name, query type, group, month, date and member filters.
        mProductReportPresenter.setName(name);
        mProductReportPresenter.setQueryType(getIntent().getStringExtra("queryType"));
        mProductReportPresenter.setGroupId(getIntent().getStringExtra("groupId"));
        mProductReportPresenter.setYearMonth(getIntent().getStringExtra("yearMonth"));
        mProductReportPresenter.setDate(getIntent().getStringExtra("date"));
        mProductReportPresenter.setMemberId(getIntent().getStringExtra("memberId"));
        mProductReportPresenter.ChannelDetailReport(user);
        // The date labels are read back from the presenter after the request, so they show its
        // begin and end values; no begin or end comes from the intent.
        aq.id(R.id.date_start).text(mProductReportPresenter.getBegin());
        aq.id(R.id.date_end).text(mProductReportPresenter.getEnd());
        // These three calls create the adapter, list view, tabs and chart that
        // GetProductDetailDataSuccess writes to, so the data callback depends on them existing
        // when it runs.
        initmylistview();
        inittab();
        initChart();
    }

    // Tab positions 0, 1 and 2 map to brandMain values "", "0" and "1" in the listener below.
    private String[] mTitles={"全部","非大通","大通"};
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();
    private void inittab() {
        mTabEntities= new ArrayList<>();
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0,0));
        }
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position==0){
                    mProductReportPresenter.setBrandMain("");
                }else if (position==1){
                    mProductReportPresenter.setBrandMain("0");
                }else if (position==2){
                    mProductReportPresenter.setBrandMain("1");
                }
                GroupRefresh();

            }

            // Re-tapping the current tab does nothing, so it never triggers a second request.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // Number of bars and of labelled x positions. It starts at 10, and setData lowers it to the
    // row count when fewer than ten rows arrive; the x-axis formatter uses it as its upper bound.
    private int maxSize = 10;
    private void initChart(){
        barChart = findViewById(R.id.chart1);
        //设置数值 展示在柱形图的上方
        barChart.setDrawValueAboveBar(true);
        barChart.setNoDataText("");
        //无描述文本
        barChart.getDescription().setEnabled(false);
        //最大条目数
        barChart.setMaxVisibleValueCount(60);
        //缩放
        barChart.setPinchZoom(false);
        //设置柱形图的背景阴影是否有效
        barChart.setDrawBarShadow(false);
        //设置背景网格是否有效
        barChart.setDrawGridBackground(false);
        //右边Y轴是否有效
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleEnabled(false);
        //左边Y轴网格是否有效
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.animateY(1500);
        Legend l = barChart.getLegend();
        l.setEnabled(false);
        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(mTfLight);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole numbers, matching the bar x positions 0, 1, 2 and so
        // on set in setData.
        xl.setGranularity(1f);
        xl.setTextSize(9f);
        // The label count is taken once from maxSize's starting value of 10; later changes to
        // maxSize do not reach it.
        xl.setLabelCount(maxSize);
        xl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Guards list.get() with maxSize, which setData keeps at or below the list size.
                // Positions outside the drawn bars get an empty label.
                // The bars are drawn from a reversed copy, so position i maps to the i-th row from
                // the end of the field list.
                if ((int) value >= 0 && (int) value < maxSize){
                    // Example: with 14 rows, position 0 labels row 13 and position 9 labels row 4,
                    // the same rows setData drew there.
                    return list.get(list.size() - 1 - (int) value).getYearMonth();
                }
                return "";
            }
        });
        YAxis yl = barChart.getAxisLeft();
        yl.setTypeface(mTfLight);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        // The Y axis starts at zero, and setLabelCount(5, true) forces exactly five evenly spaced
        // labels, each formatted by MyTool.getFullWanTextString like the bar values.
        yl.setAxisMinimum(0f);
        yl.setLabelCount(5,true);
        yl.setTextSize(7f);
        yl.setTextColor(Color.parseColor("#FF8A65"));
        yl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return MyTool.getFullWanTextString(value);
            }
        });
        barChart.setFitBars(true);
        barChart.animateXY(3000, 3000);
    }

    // Opens a picker seeded with today's date. Choosing a date stores MyTool.GetDateText2(year,
    // month) as the report start and re-queries; the day argument is passed in but not used.
    public void DateStart(View view) {
        Calendar ca=Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, as DatePicker reports it, and is passed to GetDateText2
                // unchanged.
                mProductReportPresenter.setBegin(MyTool.GetDateText2(year, month));
                aq.id(R.id.date_start).text(mProductReportPresenter.getBegin());
                GroupRefresh();
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        // Gives the dialog window an empty ColorDrawable background. The next line hides the third
        // child of the picker's inner layout so only the other fields stay visible, which depends
        // on the view tree the platform builds for the Holo dialog theme.
        datePicker.getWindow().setBackgroundDrawable(new ColorDrawable());
        ((ViewGroup)((ViewGroup) datePicker.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        datePicker.show();
    }

    // Works like DateStart but stores the end month. The two dates are set independently, and
    // nothing here checks their order.
    public void DateEnd(View view) {
        Calendar ca=Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mProductReportPresenter.setEnd(MyTool.GetDateText2(year, month));
                aq.id(R.id.date_end).text(mProductReportPresenter.getEnd());
                GroupRefresh();
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
        datePicker.getWindow().setBackgroundDrawable(new ColorDrawable());
        ((ViewGroup)((ViewGroup) datePicker.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        datePicker.show();
    }

    // Asks for the region tree; the result arrives in GetGroupTextSuccess, which opens the dialog.
    public void GroupSelect(View view) {
        mGroupTextPresenter.GetNewGroupList();
    }

    // Asks for the salespeople of the currently stored group id, so choosing a region first
    // changes this list; the result arrives in GetSalerTextSuccess.
    public void SalerSelect(View view) {
        mGroupTextPresenter.GetNewSalerList(mProductReportPresenter.getGroupId());
    }

    // Required by ProductReportView but left empty on this screen.
    @Override
    public void GetProductDataSuccess(List<ProductReport> data) {
    }

    @Override
    public void GetProductDetailDataSuccess(List<ProductDetailReport> data) {
        // The field now points at the response list; setData reverses a copy, so it keeps server order.
        list = data;
        // The adapter and the field now share the response list, so the REFRESH handler later
        // re-sets the same object.
        adapter.setList(data);
        adapter.notifyDataSetChanged();
        linearLayout.bindLinearLayout();
        setData(new ArrayList<>(list),barChart);
    }
    // Builds one bar per row for at most ten rows, each bar's height being the row's GMV parsed as
    // a float. Example: 14 rows give maxSize 10 and bars from the reversed copy's first ten, that
    // is original rows 13 down to 4. Three rows give maxSize 3 and three bars, and no rows give
    // maxSize 0 and an empty data set. A GMV that is null or not numeric makes parseFloat throw
    // out of this method.
    private void setData(List<ProductDetailReport> list,BarChart mChart) {
        // Bars sit one unit apart and are 0.8 wide, leaving a 0.2 gap between neighbours.
        float barWidth = 0.8f;
        float spaceForBar = 1f;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int size = list.size();
        maxSize = 10;
        if (list.size() > maxSize){
            size = maxSize;
        }else {
            maxSize = list.size();
        }
        // Reverses the list passed in, which is a copy of the field, so the field keeps server
        // order. The axis formatter maps bar positions back from the end of the field.
        Collections.reverse(list);
        for (int i = 0; i < size; i++) {
            yVals1.add(new BarEntry(i * spaceForBar, Float.parseFloat(list.get(i).getGmv())));
        }

        // Once the chart holds data, only the values of its first data set are replaced, so the
        // colour and value formatter set below are applied only on the first call.
        if (mChart.getData() != null &&
                ((BarData) mChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet)((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);

            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
            set1.setColors(new int[]{Color.parseColor("#FF8A65")});
            set1.setDrawIcons(false);
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return MyTool.getFullWanTextString(value);
                }
            });
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(6f);
            data.setValueTypeface(mTfLight);
            data.setBarWidth(barWidth);
            // Any exception thrown by setData is caught and dropped.
            try{
                mChart.setData(data);
            }catch (Exception e){
                e.toString();
            }

        }
    }

    // Creates the adapter over an empty list and binds it once so the view exists before data
    // arrives. The handler is handed to the adapter so it can ask for a redraw.
    private void initmylistview() {
        linearLayout = findViewById(R.id.productlist);
        list = new ArrayList<>();
        adapter = new ProductDetailReportAdapter(this, list,handler);
        linearLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        linearLayout.bindLinearLayout();
    }

    // Handles REFRESH messages from the adapter by re-setting it with the current list field and
    // rebinding the view; other message codes are ignored.
    private Handler handler = new Handler() {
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




    // listSuccess and listNoMore belong to a view interface and do nothing here.
    @Override
    public void listSuccess(List<ProductSKU> list) {

    }

    @Override
    public void listNoMore() {

    }
    ///区域选择
    protected List<GroupTextNew> groupNewList = new ArrayList<>();
    private AlertDialog groupAlert;
    protected GroupTextNew groupBean;
    // Shows the region picker as a bottom dialog filling the width and 40% of the screen height,
    // and an empty result returns without opening anything. Tapping a region that has children
    // replaces the list with those children in place. Tapping a leaf, or pressing confirm, applies
    // the last tapped region.
    @Override
    public void GetGroupTextSuccess(List<GroupTextNew> data) {
        if (data.size() <= 0){
            return;
        }
        // The dialog's adapter reads groupNewList directly, so the list is refilled in place
        // instead of being replaced.
        groupNewList.clear();
        groupNewList.addAll(data);
        // A dialog that is already showing is reused and its content rebuilt, so repeated
        // responses do not stack dialogs.
        if (groupAlert == null || !groupAlert.isShowing()) {
            groupAlert = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            groupAlert.show();
        }
        Window window = groupAlert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.group_dialog_bottom);
        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<GroupTextNew> itemList3Adapter = new CommonAdapter<GroupTextNew>(this, R.layout.listitem_small, groupNewList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(groupNewList.get(position).getName());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // groupBean is a field, so it survives across dialog openings. Confirm with no tap
                // in the current dialog applies the region chosen last time, and it returns only
                // if no region was ever tapped.
                groupBean = groupNewList.get(position);
                // This is the drill-down: the list now holds only the children, so going back up
                // requires a new GroupSelect request.
                if (groupBean.getChildren() != null) {
                    groupNewList.clear();
                    groupNewList.addAll(groupBean.getChildren());
                    itemList3Adapter.setList(groupNewList);
                    itemList3Adapter.notifyDataSetChanged();
                } else {
                    aq.id(R.id.select_group).text(groupBean.getName());
                    mProductReportPresenter.setGroupId(groupBean.getId());
                    mProductReportPresenter.setGroupName(groupBean.getName());
                    // Choosing a region resets the salesperson filter and its label to all
                    // salespeople before re-querying.
                    mProductReportPresenter.setMemberId("");
                    mProductReportPresenter.setMemberName("");
                    aq.id(R.id.select_bd).text("全部销售");
                    groupAlert.dismiss();
                    GroupRefresh();
                }
            }
        });
        //设置适配器
        rv.setAdapter(itemList3Adapter);
        aq.id(window.findViewById(R.id.alerttitle)).text("选择区域");
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupAlert.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });
        // The clear button is hidden and confirm is shown for this dialog; the salesperson dialog
        // does the opposite.
        aq.id(window.findViewById(R.id.clear)).gone();
        aq.id(window.findViewById(R.id.confirm)).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupBean == null) {
                    return;
                }
                aq.id(R.id.select_group).text(groupBean.getName());
                mProductReportPresenter.setGroupId(groupBean.getId());
                mProductReportPresenter.setGroupName(groupBean.getName());
                mProductReportPresenter.setMemberId("");
                mProductReportPresenter.setMemberName("");
                aq.id(R.id.select_bd).text("全部销售");
                groupAlert.dismiss();
                GroupRefresh();
                ClickTracker.trackViewOnClick(v);
            }
        });
        //设置弹出动画
        window.setWindowAnimations(R.style.dialogstyle);
        //设置显示
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = groupAlert.getWindow().getAttributes();
        // The width is the full display width and the height is 40% of the display height, so a
        // 2000-pixel-tall display gives an 800-pixel dialog.
        lp.width = (int) (display.getWidth()); //设置宽度
        lp.height = (int) (display.getHeight() * 0.4);
        groupAlert.getWindow().setAttributes(lp);
    }

    ///销售选择
    protected AlertDialog saleralert;

    // Shows the salesperson picker in the same bottom-dialog layout as the region picker. Unlike
    // the region case, an empty result still opens the dialog, with no rows.
    @Override
    public void GetSalerTextSuccess(List<SalerTextNew> data) {
        if (saleralert == null || !saleralert.isShowing()) {
            saleralert = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            saleralert.show();
        }
        Window window = saleralert.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.group_dialog_bottom);
        HRecyclerView rv = window.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the click handler read the response list directly rather than a copy
        // held in a field.
        CommonAdapter<SalerTextNew> itemList3Adapter = new CommonAdapter<SalerTextNew>(this, R.layout.listitem_small, data) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.itemView.findViewById(R.id.item_text)).text(data.get(position).getNickname());
            }
        };
        itemList3Adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SalerTextNew salerTextNew = data.get(position);
                aq.id(R.id.select_bd).text(salerTextNew.getNickname());
                // Only the member id is updated here; setMemberName is not called.
                mProductReportPresenter.setMemberId(salerTextNew.getMemberId());
                saleralert.dismiss();
                GroupRefresh();
            }
        });
        rv.setAdapter(itemList3Adapter);
        aq.id(window.findViewById(R.id.alerttitle)).text("选择销售");
        aq.id(window.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saleralert.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });
        // Clear drops the salesperson filter, restores the all-salespeople label, closes the
        // dialog and re-queries.
        aq.id(window.findViewById(R.id.clear)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProductReportPresenter.setMemberId("");
                aq.id(R.id.select_bd).text("全部销售");
                saleralert.dismiss();
                GroupRefresh();
                ClickTracker.trackViewOnClick(v);
            }
        });
        // A tap on a row applies the choice at once, so the confirm button is hidden.
        aq.id(window.findViewById(R.id.confirm)).gone();
        //设置弹出动画
        window.setWindowAnimations(R.style.dialogstyle);
        //设置显示
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = saleralert.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        lp.height = (int) (display.getHeight() * 0.4);
        saleralert.getWindow().setAttributes(lp);
    }
}
