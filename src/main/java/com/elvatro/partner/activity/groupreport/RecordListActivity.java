/*
 * Shows a performance history for either a group or a sales user as a list of records, with a line
 * chart above it that plots one metric chosen from a tab bar. init reads the intent extras, sets
 * the title, wires the list to the chart and requests data; RunAction picks the presenter call,
 * and GetRecordListSuccess sets up the chart, plots through setData and hands the rows to the list
 * base class. Without a "Date" extra the screen is a summary in which tapping a row's time opens
 * this screen again for that date. Chart and list follow each other: an idle list scroll moves the
 * chart view, and picking a chart point scrolls the list.
 */
package com.elvatro.partner.activity.groupreport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.DataTitleModel;
import com.elvatro.partner.model.RecordModel;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.presenter.RecordListPresenter;
import com.elvatro.partner.mvp.presenter.RecordListView;
import com.elvatro.partner.utils.MyTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@CreatePresenter(presenter = {RecordListPresenter.class})
public class RecordListActivity extends BaseMvpListActivity<CommonAdapter<RecordModel>, RecordModel> implements RecordListView {
    private String groupId;
    private LineChart mChart;
    // Number of plotted records; it starts at 5 and setData sets it to the list size, and the
    // scroll and selection handlers use it to map between list position and chart x.
    private int ChartSize=5;
    private int value=0;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout mTabLayout_8;
    private String date;
    private String GroupText;
    private String SaleUserId;
    private String SaleName;

    // Order matters: the tab index becomes sorttype, and setData maps "1" to "6" to one metric
    // each, with anything else plotting order money; the last title only gets a tab when a Date
    // extra is present.
    private String[] mTitles = {"销售额", "成交", "客单数", "客单价", "退单", "拒收", "新动销店"};

    // Tab index as a string; the default "0" plots getOrderMoney.
    private String sorttype="0";
    @Override
    protected int getContentView() {
        return R.layout.recordlist;
    }

    @PresenterVariable
    private RecordListPresenter mRecordListPresenter;

    @Override
    public void init() {
        initMenu("企拍战报的战绩","");
        groupId=getIntent().getStringExtra("GroupId");
        GroupText=getIntent().getStringExtra("GroupText");
        SaleUserId=getIntent().getStringExtra("SaleUserId");
        SaleName=getIntent().getStringExtra("SaleName");
        mChart = findViewById(R.id.chart);
        mChart.setNoDataText("无数据");
        mChart.setNoDataTextColor(Color.WHITE);
        date=getIntent().getStringExtra("Date");
        if (!TextUtils.isEmpty(date)){
            initMenu("企拍战报的战绩(日)","");
        }
        // This branch sets the final title: GroupText when present, else SaleName, with "(日)"
        // added when a Date extra is given.
        if (!TextUtils.isEmpty(GroupText)){
            if (!TextUtils.isEmpty(date)){
                initMenu(GroupText+"的战绩(日)","");
            }else {
                initMenu(GroupText+"的战绩","");
            }

        }else {
            if (!TextUtils.isEmpty(date)){
                initMenu(SaleName+"的战绩(日)","");
            }else {
                initMenu(SaleName+"的战绩","");
            }

        }
        item_layout = R.layout.item_record_list;

        initListView(new LinearLayoutManager(this));
        // RunAction never reads pageNum and always fetches the whole list, so there is no further
        // page to load.
        mRecyclerView.setLoadMoreEnabled(false);
        //图表联动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager=(LinearLayoutManager)recyclerView.getLayoutManager();
                // Moving only once the list settles avoids restarting the chart animation on every
                // scroll frame; with ChartSize 10 and last fully visible row 4, the chart view
                // moves to x 8.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisibleItem =manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    Log.e("TAG", lastVisibleItem+"aaaaaaa"+totalItemCount);
                    mChart.moveViewToAnimated(ChartSize  - lastVisibleItem+2, 0, YAxis.AxisDependency.LEFT, 2000);

                }
            }
        });
        RunAction(1);
        initbar();
    }

    @Override
    protected void RunAction(int pageNum) {
        // A groupId selects RecordList, otherwise RecordListBD with SaleUserId; the third argument
        // is "1" with an empty date when there is no Date extra, else "0" with that date.
        if (!TextUtils.isEmpty(groupId)){
            if (TextUtils.isEmpty(date)){
                mRecordListPresenter.RecordList(user, groupId, "1", "");
            }else {
                mRecordListPresenter.RecordList(user, groupId, "0", date);
            }
        }else {
            if (TextUtils.isEmpty(date)){
                mRecordListPresenter.RecordListBD(user, SaleUserId, "1", "");
            }else {
                mRecordListPresenter.RecordListBD(user, SaleUserId, "0", date);
            }
        }


    }

    private void initbar() {
        mTabEntities.clear();
        int TitleSize;
        // Without a date, the last of the seven titles is dropped, matching initAdapter, which
        // only shows the store count row when a date is set.
        if (TextUtils.isEmpty(date)){
            TitleSize=mTitles.length-1;
        }else {
            TitleSize=mTitles.length;}
        for (int i = 0; i < TitleSize; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_8 = findViewById(R.id.tl_8);
        mTabLayout_8.setTabData(mTabEntities);
        mTabLayout_8.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Re-plots the already loaded list with the newly chosen metric without a new
                // request.
                sorttype=position+"";
                setData(list);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // size only caps the x label count at 5; the remaining calls style the chart and register the
    // selection listener.
    private void initLineChart(int size) {
        mChart.setDrawGridBackground(false);
        mChart.setNoDataText("");
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setScaleYEnabled(false);//Y轴方向禁止手势缩放
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setTextColor(Color.WHITE);//文字颜色
        xAxis.setLabelCount(Math.min(size,5),true);
        xAxis.setTextSize(8);
        xAxis.setAvoidFirstLastClipping(true);//设置第一个和最后一个label进行不截取.
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(7);//文字大小
        yAxis.setTextColor(Color.parseColor("#FFFFFF"));//文字颜色
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return MyTool.getFullWanTextString(value);
            }
        });

        // The right axis gets a transparent line, no grid, and labels made only of spaces, so its
        // labels show nothing.
        YAxis yAxis1 = mChart.getAxisRight();
        yAxis1.setAxisLineColor(Color.TRANSPARENT);
        yAxis1.setDrawGridLines(false);
        yAxis1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "     ";
            }
        });
        mChart.animateX(750);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Chart x and list row run in opposite directions because setData reverses the
                // records; with ChartSize 10, picking x 9 scrolls the list to position 4.
                mChart.centerViewToAnimated(e.getX(), e.getY(), YAxis.AxisDependency.RIGHT, 500);
                mRecyclerView.smoothScrollToPosition((int) (ChartSize - (int)e.getX()) + 3);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    // The horizontal zoom comes from the field ChartSize, not from size; 10 records give a scale
    // of 10 × 0.245 = 2.45.
    private void setChartData(int size) {
        Matrix m = new Matrix();
        m.postScale(scaleNum(ChartSize), 1f);//两个参数分别是x,y轴的缩放数
        mChart.getViewPortHandler().refresh(m, mChart, false);//将图表重绘以达到效果

    }

    private float scalePercent=0.245f;

    private float scaleNum(int ChartSize) {
        return  ChartSize * scalePercent;
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        RecordModel pd = list.get(position);
        aq.id(holder.getView(R.id.reportTime)).text(pd.getReportTime());
        aq.id(holder.getView(R.id.saleAmount)).text(pd.getOrderMoney());
        // The store count only appears when a date is set, like the "新动销店" tab.
        if (TextUtils.isEmpty(date)){
            aq.id(holder.getView(R.id.storeCountLayout)).gone();
        }else {
            aq.id(holder.getView(R.id.storeCountLayout)).visible();
            aq.id(holder.getView(R.id.storeCount)).text(pd.getNewIncreaseStoreCount());
        }
        // In the summary, the dayDate view is shown; in the per-date view, it is hidden.
        aq.id(holder.getView(R.id.dayDate)).visibility(TextUtils.isEmpty(date)?View.VISIBLE:View.GONE);
        aq.id(holder.getView(R.id.reportTime)).clicked(v -> {
            // In the summary, the tap opens this activity with the same ids plus this record's
            // reportTime as Date; in the per-date view, the tap is only tracked.
            if (TextUtils.isEmpty(date)){
                Intent intent=new Intent(this, RecordListActivity.class);
                intent.putExtra("GroupId", groupId);
                intent.putExtra("GroupText", GroupText);
                intent.putExtra("SaleUserId", SaleUserId);
                intent.putExtra("SaleName", SaleName);
                intent.putExtra("Date", pd.getReportTime());
                startActivity(intent);
            }
            ClickTracker.trackViewOnClick(v);
        });
        TextView expandText=aq.id(holder.getView(R.id.expandText)).getTextView();
        aq.id(holder.getView(R.id.businessGroup)).gone();
        // Expand state lives only in the row's views, so each bind resets the row to collapsed; a
        // recycled holder would otherwise keep another record's expanded state.
        aq.id(holder.getView(R.id.expandImage)).getView().setRotation(0);
        expandText.setText("展开");
        aq.id(holder.getView(R.id.expandLayout)).clicked(v -> {
            // The label text itself records whether the row is expanded.
            if (expandText.getText().toString().equals("展开")){
                aq.id(holder.getView(R.id.businessGroup)).visible();
                aq.id(holder.getView(R.id.expandImage)).getView().setRotation(180);
                expandText.setText("收起");
            }else {
                aq.id(holder.getView(R.id.businessGroup)).gone();
                aq.id(holder.getView(R.id.expandImage)).getView().setRotation(0);
                expandText.setText("展开");
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Builds key and value pairs from the record, shown four per row in the grid below;
        // amounts go through getWanText and rates through getPercentWithScale with 2 decimals.
        DataTitleModel mainList=new DataTitleModel("全局数据","","",new ArrayList<>());
        mainList.addChild("非大通销售额",MyTool.getWanText(pd.getNotChaseGmv()).toString());
        mainList.addChild("非大通占比",MyTool.getPercentWithScale(pd.getNotChaseRate(),2));
        mainList.addChild("大通销售额",MyTool.getWanText(pd.getChaseGmv()).toString());
        mainList.addChild("大通占比",MyTool.getPercentWithScale(pd.getChaseRate(),2));
        mainList.addChild("月成交门店",pd.getCustomerCount());
        mainList.addChild("月客单价",MyTool.getWanText(pd.getAvgPrice()).toString());
        mainList.addChild("月客单数", pd.getOrderCount());
        mainList.addChild("月退货金额",MyTool.getWanText(pd.getOrderRefund()).toString());
        mainList.addChild("月拒收金额",MyTool.getWanText(pd.getRejectionMoney()).toString());
        RecyclerView rvMain=(RecyclerView) aq.id(holder.getView(R.id.rvMain)).getView();
        rvMain.setLayoutManager(new GridLayoutManager(this,4));
        CommonAdapter o;
        rvMain.setAdapter(o=new CommonAdapter<DataTitleModel>(this,R.layout.item_data_has_title_child_data,mainList.getChilds()) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                DataTitleModel model=mainList.getChilds().get(position);
                aq.id(holder.getView(R.id.tvKey)).text(model.getKey());
                aq.id(holder.getView(R.id.tvValue)).text(model.getValue());
            }
        });

        // Second grid, filled the same way from the R1/R4, R5 and R8 amounts and their rates.
        DataTitleModel businessList=new DataTitleModel("业务数据","","",new ArrayList<>());
        businessList.addChild("R1/R4销售额",MyTool.getWanText(pd.getR1r4Gmv()).toString());
        businessList.addChild("R1/R4占比",MyTool.getPercentWithScale(pd.getR1r4GmvRate(),2));
        businessList.addChild("R5销售额",MyTool.getWanText(pd.getR5Gmv()).toString());
        businessList.addChild("R5占比",MyTool.getPercentWithScale(pd.getR5GmvRate(),2));
        businessList.addChild("R8销售额",MyTool.getWanText(pd.getR8Gmv()).toString());
        businessList.addChild("R8占比",MyTool.getPercentWithScale(pd.getR8GmvRate(),2));
        RecyclerView rvBusiness=(RecyclerView) aq.id(holder.getView(R.id.rvBusiness)).getView();
        rvBusiness.setLayoutManager(new GridLayoutManager(this,4));
        rvBusiness.setAdapter(new CommonAdapter<DataTitleModel>(this,R.layout.item_data_has_title_child_data,businessList.getChilds()) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                DataTitleModel model=businessList.getChilds().get(position);
                aq.id(holder.getView(R.id.tvKey)).text(model.getKey());
                aq.id(holder.getView(R.id.tvValue)).text(model.getValue());
            }
        });
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int pos) {


    }

    private void setData(List<RecordModel> list){
        // A null or empty list leaves the chart as it is; on a first empty load the "无数据" text set
        // in init stays visible.
        if (list==null||list.size()<1){
            return;
        }
        ArrayList<ILineDataSet> sets=new ArrayList<ILineDataSet>();
        ArrayList<Entry> values = new ArrayList<Entry>();
        ChartSize = list.size();
        setChartData(Math.min(list.size(),5));
        // The copy is reversed so that the list itself keeps its order; chart x 0 is the list's
        // last record. The copy holds the same RecordModel objects.
        List<RecordModel> list2=new ArrayList<>();
        for (int i = 0; i < ChartSize; i++) {
            list2.add(list.get(i));
        }
        Collections.reverse(list2);
        for (int i = 0; i<ChartSize; i++) {
            // Each metric string goes through Float.parseFloat, so a null value throws
            // NullPointerException and a non-numeric one throws NumberFormatException, stopping
            // the plot.
            if (sorttype.equals("1")){
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getCustomerCount()), list2.get(i).getReportTime()));
            }else if (sorttype.equals("2")){
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getOrderCount()), list2.get(i).getReportTime()));
            }else if (sorttype.equals("3")) {
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getAvgPrice()), list2.get(i).getReportTime()));
            }else if (sorttype.equals("4")){
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getOrderRefund()), list2.get(i).getReportTime()));
            }else if (sorttype.equals("5")){
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getRejectionMoney()), list2.get(i).getReportTime()));
            }else if (sorttype.equals("6")){
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getNewIncreaseStoreCount()), list2.get(i).getReportTime()));
            }else {
                values.add(new Entry(i, Float.parseFloat(list2.get(i).getOrderMoney()), list2.get(i).getReportTime()));
                // Because list2 shares its objects with list, this blank-to-"0" default also
                // changes the records the list adapter shows.
                if (TextUtils.isEmpty(list2.get(i).getOrderMoneyNdt())){
                    list2.get(i).setOrderMoneyNdt("0");
                }
            }
        }

        mChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value)
            {
                // Values at or past ChartSize get no label; other values are rounded to the
                // nearest index, for example 2.6 gives (26 + 5) / 10 = 3.1, so index 3.
                if ((int)value>=ChartSize){
                    return "";
                }
                String Xtext=null;
                int tag= (int) ((value*10+5)/10);
                // With a single record, the full reportTime is returned without trimming.
                if (list.size()==1){
                    return list.get(0).getReportTime();
                }
                try {
                    Xtext = (String) values.get(tag).getData();
                }catch (IndexOutOfBoundsException e){
                    // An index outside values returns a null label.
                    return Xtext;
                }
                // The summary label is the first 7 characters of reportTime; the per-date label is
                // characters 5 through 9.
                if (TextUtils.isEmpty(date)){
                    return Xtext.substring(0,7);
                }else {
                    return Xtext.substring(5,10);
                }
            }
        });
        LineDataSet d = new LineDataSet(values, "DataSet");
        d.setLineWidth(2.0f);
        d.setCircleRadius(3f);
        d.setHighLightColor(Color.parseColor("#FFFFFF"));
        d.setDrawValues(true);
        d.setDrawCircleHole(false);
        d.setCircleColor(Color.parseColor("#FFFFFF"));
        d.setValueTextColor(Color.parseColor("#FFFFFF"));
        d.setColor(Color.parseColor("#FFFFFF"));
        d.setValueTextSize(6);
        d.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return MyTool.getFullWanTextString(value);
            }
        });

        sets.add(d);
        LineData data = new LineData(sets);
        mChart.setData(data);
        mChart.invalidate();
        // Scrolls the view to just past the last point, so the records at the right end of the
        // chart are visible after each plot.
        mChart.moveViewToAnimated(ChartSize+1, 0, YAxis.AxisDependency.LEFT, 1000);
    }

    @Override
    public void GetRecordListSuccess(List<RecordModel> response) {
        // An empty response skips initLineChart; setData returns at once and the list is given an
        // empty list.
        if (response.size()<1){
            List<RecordModel> list=new ArrayList<>();
            setData(list);
            listSuccess(list);
            return;
        }
        // Runs on every non-empty load, so the styling and the selection listener are applied
        // again before each plot.
        initLineChart(response.size());
        setData(response);
        listSuccess(response);
    }

    // A failed request only ends the list's loading state; the chart keeps its current data.
    @Override
    public void getRecordFail() {
        listNoMore();
    }
}
