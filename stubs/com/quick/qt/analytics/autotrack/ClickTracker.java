// Stand-in for the QuickTracking analytics SDK (not served by any registry): no-op, records and sends nothing.
package com.quick.qt.analytics.autotrack;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Click events the app reports from its listeners.
 */
public class ClickTracker {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }
}
