// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Takes the zoom/translation matrix the app hands to the chart; nothing is drawn, so it is not
 * kept.
 */
public class ViewPortHandler {

    /**
     * Redraws the chart when invalidate is true; returns newMatrix.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
