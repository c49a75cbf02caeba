// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Settings shared by the x and y axes; nothing is drawn, so they are dropped.
 */
public abstract class AxisBase extends ComponentBase {

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setAxisLineWidth(float width) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setLabelCount(int count) {
    }

    /**
     * With force true the axis shows exactly count labels spread evenly between minimum and
     * maximum.
     */
    public void setLabelCount(int count, boolean force) {
    }

    public void setGranularity(float granularity) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
    }

    /**
     * Grid lines drawn dashed: lineLength drawn, spaceLength blank, starting at phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
