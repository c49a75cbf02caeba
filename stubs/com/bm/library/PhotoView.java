// Stand-in for the bm-x PhotoView library (not served by any registry): a plain ImageView, no zoom gestures.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose zoom gestures are switched on with enable(); the stand-in has no zoom
 * gestures, taps still reach the click listener.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
    }
}
