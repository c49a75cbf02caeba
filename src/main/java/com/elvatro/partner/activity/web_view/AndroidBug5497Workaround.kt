package com.elvatro.partner.activity.web_view

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Works around Android bug 5497: with a full-screen or translucent status bar, adjustResize does
 * not shrink the content when the soft keyboard opens, so inputs in the web page end up under the
 * keyboard. This watches the visible part of the window and sets the height of the activity's
 * content view to end where the keyboard starts, and back to full height when it closes.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val content: FrameLayout = activity.findViewById<FrameLayout>(android.R.id.content)!!
    private val childOfContent: View = content.getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val visible = Rect()
        childOfContent.getWindowVisibleDisplayFrame(visible)
        val usableHeightNow = visible.bottom
        if (usableHeightNow == usableHeightPrevious) return
        usableHeightPrevious = usableHeightNow
        val rootHeight = childOfContent.rootView.height
        val layoutParams = childOfContent.layoutParams
        // A hidden part of more than a quarter of the window is taken to be the keyboard; less
        // is the navigation bar.
        if (rootHeight - usableHeightNow > rootHeight / 4) {
            val location = IntArray(2)
            content.getLocationInWindow(location)
            layoutParams.height = usableHeightNow - location[1]
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        childOfContent.requestLayout()
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
