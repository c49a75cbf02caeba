/*
 * Shows a store's monthly sales report as a combined chart, with stacked bars for two GMV figures
 * per month on the left axis and a line for a ratio on the right axis, plus averages and one
 * month's figures in text views. init sets up the chart and a month-range picker, and both the
 * first load and each new pick ask the presenter, which calls getSalerReportSuccess with the
 * months list. That callback resets the chosen month, rebuilds the chart through setdata and fills
 * the detail views from the last month. Tapping a chart entry maps its x back to a list index,
 * shows that month and rebuilds the chart so the legend labels follow it. reportlist and
 * clickPosition are shared by the callback, the tap listener and the data builders.
 */
package com.elvatro.partner.activity.analysis;

import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.androidquery.AQuery;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpFragment;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.SalerReport2Response;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.ToastUtils;
import com.elvatro.partner.utils.view.DoubleDatePickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@CreatePresenter(presenter = SalerReportPresenter.class)
public class SalerReportFragment extends BaseMvpFragment implements SalerReportView {
    /**
     * Read from the hosting activity's intent in init and sent with every report request.
     */
    private String storeId;

    private CombinedChart chart; // 图表
    /**
     * Reset to the list size in setdata and in both data builders before it is read, so the
     * initial 5 is not used for drawing.
     */
    private int chartSize = 5;  //统计月数

    @PresenterVariable
    private SalerReportPresenter mSalerReportPresenter;
    /**
     * Replaced by the months of each response; the tap listener indexes into it by x position.
     */
    private List<SalerReport2Response.MonthsBean> reportlist;
    /**
     * -1 means no month is chosen, so legend labels use the last month; otherwise it is an index
     * into reportlist.
     */
    private int clickPosition = -1;//获取单个月数据
    /**
     * Largest ratio in the current list, used to size the right axis.
     */
    private double maxRate;

    public SalerReportFragment() {
        reportlist = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saler_report_tab;
    }

    @Override
    protected void init() {
        // Must be set before the request at the end of init.
        storeId = mActivity.getIntent().getStringExtra("storeId");
        // Finds and configures the chart, so it has to run before any response reaches setdata.
        initShow();

        // At start the label shows the presenter's default range.
        aq.id(R.id.date_select1).text(DateUtil.changeDateTextYM(mSalerReportPresenter.getStart_date()) + "-"
                + DateUtil.changeDateTextYM(mSalerReportPresenter.getEnd_date())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(
                        mActivity, 3,
                        new DoubleDatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker startDatePicker,
                                                  int startYear, int startMonthOfYear,
                                                  int startDayOfMonth, DatePicker endDatePicker,
                                                  int endYear, int endMonthOfYear,
                                                  int endDayOfMonth) {
                                // DatePicker months are zero-based, so each gets +1; for example,
                                // a month index of 2 is shown as 3.
                                String textString = String
                                        .format("%d年%d月" + "-" + "%d年%d月", startYear,
                                                startMonthOfYear + 1, endYear,
                                                endMonthOfYear + 1);
                                // The presenter keeps the new range, and the next getAnalysisData
                                // sends it.
                                mSalerReportPresenter.setStart_date(DateUtil.getyyyyMM(startYear,
                                        startMonthOfYear + 1));
                                mSalerReportPresenter.setEnd_date(DateUtil.getyyyyMM(endYear,
                                        endMonthOfYear + 1));
                                aq.id(R.id.date_select1).text(textString);
                                // The response resets clickPosition, so the chart falls back to
                                // the last month of the new range.
                                mSalerReportPresenter.getAnalysisData(user, storeId);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), false);
                dialog.show();
                ClickTracker.trackViewOnClick(v);
            }
        });
        mSalerReportPresenter.getAnalysisData(user, storeId);
    }

    @Override
    public void getSalerReportSuccess(SalerReport2Response data) {
        // Reset before setdata so the legend does not use an index from the previous list, which
        // may be shorter.
        clickPosition = -1;
        reportlist = data.getMonths();
        setdata(reportlist);
        aq.id(R.id.per_login_count).text(data.getSignAvg());
        aq.id(R.id.per_order_count).text(data.getOrderNumAvg());
        aq.id(R.id.per_order_money).text(data.getGmvAvg());
        aq.id(R.id.per_avg_price).text(data.getPriceCustomerAvg());
        aq.id(R.id.order_money_ndt).text(data.getGmvFdtAvg());
        aq.id(R.id.create_date).text("建立时间：" + data.getStoreCreatedMonthsNum() + "个月");
        aq.id(R.id.order_last).text("订单更新时间：" + data.getLastPayTime());

        // An empty list leaves the per-month views unchanged.
        if (data.getMonths().size() > 0) {
            SalerReport2Response.MonthsBean monthMonthsBean = data.getMonths().get(data.getMonths().size() - 1);
            getMonthAvgData(monthMonthsBean, monthMonthsBean.getStatisticsDate());
        }
    }

    @Override
    public void getMonthAvgData(SalerReport2Response.MonthsBean data, String date) {
        aq.id(R.id.this_login_count).text(data.getLoginDaysMonth());
        aq.id(R.id.this_order_count).text(data.getOrderMonth());
        aq.id(R.id.this_order_money).text(data.getGmvMonth());
        aq.id(R.id.this_avg_price).text(data.getTransactionMonth());
        aq.id(R.id.this_order_money_dt).text(data.getGmvMonthDt());

        // One month prefix is shared by all five captions.
        String monthStr = DateUtil.getMonthText(date);
        aq.id(R.id.textView4).text(monthStr + "登入次数");
        aq.id(R.id.textView5).text(monthStr + "下单频次");
        aq.id(R.id.textView6).text(monthStr + "下单金额");
        aq.id(R.id.textView7).text(monthStr + "客单价");
        aq.id(R.id.textView8).text(monthStr + "大通GMV");
    }


    public void initShow() {
        chart = (CombinedChart) findViewById(R.id.lc_developer_detail);
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setHighlightFullBarEnabled(false);


        // BAR is listed before LINE so the ratio line is drawn on top of the bars.
        CombinedChart.DrawOrder[] Order = new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        };
        chart.setDrawOrder(Order);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entries sit at index + 0.5, so subtracting 0.5 and truncating gives the index
                // back; for example, x 2.5 gives 2.
                int postion = (int) (e.getX() - 0.5);
                SalerReport2Response.MonthsBean monthMonthsBean = reportlist.get(postion);
                if (monthMonthsBean != null) {
                    ToastUtils.showToast(monthMonthsBean.getStatisticsDate());
                    getMonthAvgData(monthMonthsBean, monthMonthsBean.getStatisticsDate());
                    clickPosition = postion;
                    // Rebuilding the chart makes the legend labels show the tapped month's values.
                    setdata(reportlist);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    //  生成折线数据
    private LineData generateLineData(List<SalerReport2Response.MonthsBean> list) {
        // setChartData reads chartSize, so it is set first.
        chartSize = list.size();
        setChartData();
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int index = 0; index < chartSize; index++) {
            // An empty ratio is plotted as 0; text that is not a number makes parseFloat throw
            // NumberFormatException.
            entries.add(new Entry(index + 0.5f, Float.parseFloat(orZero(list.get(index).getGmvMonthFdtRatio()))));
        }
        // The legend value comes from the tapped month, or from the last month when none is
        // tapped; an empty value becomes "0".
        String maxStr;
        if (clickPosition == -1) {
            maxStr = list.get(list.size() - 1).getGmvMonthFdtRatio();
            if (TextUtils.isEmpty(maxStr)) {
                maxStr = "0";
            } else {
                maxStr = list.get(list.size() - 1).getGmvMonthFdtRatio();
            }

        } else {
            maxStr = list.get(clickPosition).getGmvMonthFdtRatio();
            if (TextUtils.isEmpty(maxStr)) {
                maxStr = "0";
            } else {
                maxStr = list.get(clickPosition).getGmvMonthFdtRatio();
            }
        }
        // The ratio is a fraction shown as a percent. For example, "0.25" gives the label
        // "非大通占比25%".
        LineDataSet set = new LineDataSet(entries, "非大通占比"
                + BigDecimal.valueOf(Double.parseDouble(maxStr)).movePointRight(2).toPlainString() + "%");
        set.setColor(Color.parseColor("#FE5023"));    //线条颜色
        set.setLineWidth(2f);//线宽

        set.setDrawCircles(false);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(240, 238, 70));
        // The line uses the right axis, which setdata scales to maxRate.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);


        d.addDataSet(set);

        return d;
    }

    //  生成柱状图数据
    private BarData generateBarData(List<SalerReport2Response.MonthsBean> list) {
        chartSize = list.size();
        setChartData();

        ArrayList<BarEntry> entries2 = new ArrayList<>();

        for (int index = 0; index < chartSize; index++) {
            // Each bar stacks two values: getGmvMonthFdt at the bottom and getGmvMonthDt above it.
            // Empty values count as 0.
            entries2.add(new BarEntry(
                    index + 0.5f, new float[]{Float.parseFloat(orZero(list.get(index).getGmvMonthFdt())),
                    Float.parseFloat(orZero(list.get(index).getGmvMonthDt()))}));
        }
        BarDataSet set2 = new BarDataSet(entries2, "");
        // maxStr1 holds the Dt value and maxStr2 the Fdt value, for the chosen month or the last
        // month.
        String maxStr1, maxStr2;
        if (clickPosition == -1) {
            if (TextUtils.isEmpty(list.get(list.size() - 1).getGmvMonthDt())) {
                maxStr1 = "0";
            } else {
                maxStr1 = MyTool.get1WanText(requireContext(), list.get(list.size() - 1).getGmvMonthDt()).toString();
            }
            if (TextUtils.isEmpty(list.get(list.size() - 1).getGmvMonthFdt())) {
                maxStr2 = "0";
            } else {
                maxStr2 = MyTool.get1WanText(requireContext(), list.get(list.size() - 1).getGmvMonthFdt()).toString();
            }
        } else {
            if (TextUtils.isEmpty(list.get(clickPosition).getGmvMonthDt())) {
                maxStr1 = "0";
            } else {
                maxStr1 = MyTool.get1WanText(requireContext(), list.get(clickPosition).getGmvMonthDt()).toString();
            }
            if (TextUtils.isEmpty(list.get(clickPosition).getGmvMonthFdt())) {
                maxStr2 = "0";
            } else {
                maxStr2 = MyTool.get1WanText(requireContext(), list.get(clickPosition).getGmvMonthFdt()).toString();
            }
        }
        // Label order follows the stack order of the values, with the Fdt part first.
        set2.setStackLabels(new String[]{"非大通" + maxStr2, "大通" + maxStr1});
        set2.setColors(new int[]{Color.parseColor("#B4D9FE"), Color.parseColor("#A0DF7D")});
        set2.setValueTextColor(Color.rgb(61, 165, 255));
        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setDrawValues(false);

        // Each bar takes 0.45 of one x unit and is centred on index + 0.5.
        final float barWidth = 0.45f;

        BarData d = new BarData(set2);
        d.setBarWidth(barWidth);
        // setdata sets the axis maximum again after both data sets are combined.
        chart.getXAxis().setAxisMaximum((float) (entries2.size() - 0.5));
        return d;

    }

    //  设置图表展示数据个数
    private void setChartData() {
        // The x scale is the month count times scalePercent; for example, 6 months give 6 × 0.145
        // = 0.87.
        Matrix m = new Matrix();
        m.postScale(scaleNum(chartSize), 1f);//两个参数分别是x,y轴的缩放比例。例如：将x轴的数据放大为之前的1.5倍
        chart.getViewPortHandler().refresh(m, chart, false);//将图表动画显示之前进行缩放
    }

    //缩放倍数
    private float scalePercent = 0.14500001f;

    private float scaleNum(int count) {
        return count * scalePercent;
    }

    /**
     * Turns null or empty text into "0" so the parse calls get a number.
     */
    private static String orZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    // 设置数据
    public void setdata(List<SalerReport2Response.MonthsBean> list) {
        // The axes are set up only when there is data; an empty list goes on to the x-axis setup
        // and then clears the chart.
        if (list.size() != 0) {
            maxRate = 0f;
            for (SalerReport2Response.MonthsBean dataListBean : list) {
                // An empty ratio counts as 0, so maxRate is never below 0.
                maxRate = Math.max(maxRate, Double.parseDouble(orZero(dataListBean.getGmvMonthFdtRatio())));
            }

            chartSize = list.size();
            Legend l = chart.getLegend();
            l.setWordWrapEnabled(true);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            YAxis leftAxis = chart.getAxisLeft();
            // Forces exactly 7 evenly spaced labels from the minimum of 0.
            leftAxis.setLabelCount(7, true);
            leftAxis.setAxisMinimum(0f);
//上方虚线
            leftAxis.enableGridDashedLine(10f, 10f, 0f);

            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return MyTool.getFullWanTextString(MyTool.get1double(value));
                }
            });
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setAxisMinimum(0f);
            // Adds 10% headroom above the largest ratio; for example, 0.4 gives an axis maximum of
            // 0.44.
            rightAxis.setAxisMaximum((float) ((float) maxRate * 1.1));
            rightAxis.setLabelCount(7, true);
            rightAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return MyTool.getFullWanTextString(MyTool.get1double(value));
                }
            });
        }
        XAxis xAxis = chart.getXAxis();
        chart.invalidate();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Adds 0.5 and truncates, which rounds non-negative values to the nearest index;
                // for example, 1.6 gives 2 and 1.4 gives 1. Indexes outside the list get no label.
                int tag = (int) ((value * 10 + 5) / 10);
                if (tag >= list.size() || tag < 0) {
                    return "";
                } else {
                    String date = DateUtil.getMonthText(list.get(tag).getStatisticsDate());
                    return date;
                }
            }
        });


        // The axes are set up before this check, so an empty response still leaves a formatted,
        // empty chart.
        if (list.isEmpty()) {
            chart.clear();
            return;
        }
        CombinedData data = new CombinedData();
        data.setData(generateLineData(list));
        data.setData(generateBarData(list));

        // The last entry is at count − 0.5, so the axis ends at the month count; for example, 6
        // months give xMax 5.5 and an axis maximum of 6.
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);

        chart.setData(data);
        chart.invalidate();
    }

}
