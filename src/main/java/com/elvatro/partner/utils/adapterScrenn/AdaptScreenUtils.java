package com.elvatro.partner.utils.adapterScrenn;

import android.content.res.Resources;

/**
 * Point (1/72 inch) sizes to pixels with the screen's horizontal dpi.
 */
public class AdaptScreenUtils {

    public static int pt2Px(float ptValue) {
        float xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
        return (int) (ptValue * xdpi / 72f + 0.5f);
    }
}
