// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Line and bar data drawn in one chart; its data sets are those of both parts.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData lineData;
    private BarData barData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        this.lineData = data;
        collect();
    }

    public void setData(BarData data) {
        this.barData = data;
        collect();
    }

    private void collect() {
        dataSets.clear();
        if (lineData != null) {
            dataSets.addAll(lineData.getDataSets());
        }
        if (barData != null) {
            dataSets.addAll(barData.getDataSets());
        }
    }
}
