/*
 * Base request callback. At start it applies JsonCallback's headers and then shows a toast when
 * the device has no connection; the request still goes ahead. onFinish is overridden to do
 * nothing, and the Context constructor stores a context for subclasses.
 */
package com.elvatro.partner.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lzy.okgo.request.base.Request;
import com.elvatro.partner.MyApplication;
import com.elvatro.partner.utils.NetUtils;

public abstract class Callback<T> extends JsonCallback<T> {
    public Callback() {
    }

    public Callback(Context context) {
        this.context = context;
    }
    /**
     * 对话框loading
     */
    private ProgressBar dialog;

    private FrameLayout rootContainer;

    private void initDialog(Activity activity, Drawable customIndeterminateDrawable) {

    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The toast only warns; the request is not cancelled.
        if (!NetUtils.isConnected(MyApplication.getInstance())) {
            Toast.makeText(MyApplication.getInstance(), "网络异常", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
    }
}
