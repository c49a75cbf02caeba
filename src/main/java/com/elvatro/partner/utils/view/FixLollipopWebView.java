package com.elvatro.partner.utils.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * BridgeWebView that can be created on Android 5.0/5.1 (API 21-22), where inflating a WebView
 * with an AppCompat context crashes with Resources$NotFoundException: there it is built on a
 * configuration context instead.
 */
public class FixLollipopWebView extends BridgeWebView {

    public FixLollipopWebView(Context context) {
        super(getFixedContext(context));
    }

    public FixLollipopWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public FixLollipopWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
