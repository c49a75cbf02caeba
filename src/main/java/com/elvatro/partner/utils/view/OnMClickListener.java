/*
 * A base click listener: onClick first runs the subclass's onMClick, then logs a verbose message
 * and reports the click to ClickTracker.
 */
package com.elvatro.partner.utils.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.base.BasePresenter;

public  abstract class OnMClickListener  implements View.OnClickListener {
    public static final String TAG = OnMClickListener.class.getSimpleName();

    private Context mContext;//上下文对象
    private Runnable doOnClick;// 具体执行的内容
    private int isClicked = 0;



    /**
     * The presenter argument is accepted but not stored.
     */
    public OnMClickListener(BasePresenter mPresenter) {
    }


    @Override
    public  void onClick(View v){
        // The subclass's handler runs before the tracking call, so an exception thrown in onMClick
        // means the click is never reported.
        this.onMClick(v);
        Log.v(TAG,"onClick() - Endaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        ClickTracker.trackViewOnClick(v);
    }


    public abstract void onMClick(View v);
}
