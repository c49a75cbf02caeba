// Stand-in for com.androidquery.callback.AjaxStatus (android-query fork, see AQuery): the status
// argument of BitmapAjaxCallback.callback. The app only passes it on; whether the load worked shows
// in the bitmap (null on failure).
package com.androidquery.callback;

public class AjaxStatus {

    public AjaxStatus() {
    }
}
