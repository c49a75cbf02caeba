// Stand-in for com.androidquery.callback.ImageOptions (android-query fork, see AQuery): image load
// options; the app sets the corner radius but never hands the object to a load.
package com.androidquery.callback;

public class ImageOptions {

    /** Corner radius in pixels. */
    public int round;

    public ImageOptions() {
    }
}
