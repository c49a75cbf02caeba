// Stand-in for the QuickTracking analytics SDK (not served by any registry): no-op, records and sends nothing.
package com.quick.qt.spm;

import android.webkit.WebView;

/**
 * Links a web page's analytics with the app's.
 */
public class SpmAgent {

    public static void attach(WebView webView) {
    }
}
