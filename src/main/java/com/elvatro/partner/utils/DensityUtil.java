package com.elvatro.partner.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the context's display density.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel: 12 dp at density 2.75 gives 33.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }
}
