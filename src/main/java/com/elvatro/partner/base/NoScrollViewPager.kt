package com.elvatro.partner.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/** ViewPager that ignores all touch input, so pages change only from code. */
class NoScrollViewPager  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context,attrs){
    /**
     * Returning false here still lets child views receive touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Not consuming touches stops swipes from changing pages.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

}
