// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of entries; nothing is drawn, so the label and drawing settings are dropped.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private List<T> values;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public void setValues(List<T> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    /**
     * Largest x of the entries (0 when there are none).
     */
    @Override
    public float getXMax() {
        if (values.isEmpty()) {
            return 0f;
        }
        float max = -Float.MAX_VALUE;
        for (T e : values) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    public void setColor(int color) {
    }

    public void setColors(int... colors) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    @Override
    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    @Override
    public void setValueTypeface(Typeface typeface) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }
}
