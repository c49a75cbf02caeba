// Stand-in for the QuickTracking analytics SDK (not served by any registry): no-op, records and sends nothing.
package com.quick.qt.analytics.autotrack;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment page events the app reports from its fragment lifecycle.
 */
public class FragmentTracker {

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentResume(Object fragment) {
    }
}
