// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /**
     * Legend labels of the stack segments, in the order of the values of a stacked BarEntry;
     * nothing is drawn, so they are dropped.
     */
    public void setStackLabels(String[] labels) {
    }
}
