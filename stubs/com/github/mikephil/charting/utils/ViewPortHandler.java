// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds the zoom/translation matrix the app hands to the chart.
 */
public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();

    /**
     * Replaces the held matrix with a copy of newMatrix, and redraws the chart when invalidate is
     * true.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }
}
