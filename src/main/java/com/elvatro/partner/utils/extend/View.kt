/*
 * Extension helpers for views: toggle visibility, size a view to the system status bar height, set
 * a background, and debounce clicks through one top-level timestamp that every clickNoRepeat
 * listener shares, so a tap on one view can suppress a tap on another.
 */
package com.elvatro.partner.utils.extend

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quick.qt.analytics.autotrack.ClickTracker

fun View.visible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}


@SuppressLint("PrivateApi")
fun View.setStatusBarHeight() {
    //1.通过资源id获取系统状态栏高度
    val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
    val height = Resources.getSystem().getDimensionPixelSize(resourceId)
    //2.用状态栏高度作为布局高度，宽度铺满
    val lp = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        height
    )
    layoutParams = lp
}

fun View.initBackground(res:Int){
    setBackgroundResource(res)
}

//记录最后一次点击时间
var lastClickTime: Long = 0L

/**
 * 防快速点击
 */
fun View.clickNoRepeat(interval: Long = 500L, action: (view: View) -> Unit) {
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        // Zero means no tap yet; with interval 500, taps at 1000 and 1300 ms give 300 < 500, so
        // the second is only tracked and its action skipped.
        if (lastClickTime != 0L && currentTime - lastClickTime < interval) {

            ClickTracker.trackViewOnClick(view)
            return@setOnClickListener
        }
        lastClickTime = currentTime
        action(view)
        ClickTracker.trackViewOnClick(view)
    }
}
