/*
 * A text view that ignores further presses for timeLength ms after one is accepted. On
 * ACTION_DOWN, while clickStatus allows it, the view locks itself, starts a CountDownTimer and
 * passes the event on; the timer's onFinish unlocks it. While locked, a down event is swallowed
 * and the optional toast is shown. The timer is rebuilt only when the window length differs from
 * the one it was built with.
 */
package com.elvatro.partner.utils.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.elvatro.partner.R

/**
 * function：给view特定的防抖、防重复点击的属性控制
 */
class NoRepeatTextView : AppCompatTextView {
    // 防止抖动的时间,默认1秒内防抖处理
    private var timeLength: Long = 1000

    // 自定义防抖时间
    fun setTimerTime(times: Long) {
        timeLength = times
    }

    // 提示语
    private var toastText = ""

    // 提示语
    fun setToast(toast: String) {
        toastText = toast
    }

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Only this three-argument constructor reads the toast text from the styled attributes; the
     * other two leave it empty.
     */
    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {

        val textColor = context.obtainStyledAttributes(
                attributeSet, R.styleable.NoRepeatTextView, def, R.style.Widget_AppCompat_TextView)
        // 提示语属性的下标
        textColor.getString(0).let {
            toastText = it ?: ""
        }
        textColor.recycle()

    }

    // 上次的时间长度
    private var currentTimeLength: Long = 0

    /**
     * True while presses are accepted; set false by an accepted down event and back to true by the
     * timer's onFinish.
     */
    private var clickStatus = true

    private var timer: CountDownTimer? = null

    private var millisUntilFinish: Long = 0// 本次剩余时间


    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event!=null) {
            if (event.action == MotionEvent.ACTION_DOWN) {

                if (clickStatus) {
                    // 防止处罚多次
                    clickStatus = false

                    // currentTimeLength starts at 0, so the first press builds the timer, and a
                    // later setTimerTime call forces a rebuild on the next press.
                    if (timeLength != currentTimeLength) {
                        currentTimeLength = timeLength
                        initTimer()
                    }
                    timer?.start()

                    return super.onTouchEvent(event)

                } else {

                    Log.e("debug", "防抖动、连续点击已触发，防止时间长度${timeLength} 毫秒" + "${millisUntilFinish}")

                    if (toastText.length > 0) {
                        // 提示一次
                        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
                    }
                }
                // Returning false for ACTION_DOWN leaves the gesture unconsumed, so the view gets
                // no further events from it and no click follows.
                return false
            }
        }

        return super.onTouchEvent(event)
    }

    private fun initTimer() {
        // 只有第一次，或者修改防抖时间，才需要初始化
        timer = null

        // Ticks every 198 ms; onFinish runs after timeLength ms, or is called directly from onTick
        // to unlock early.
        timer = object : CountDownTimer(timeLength, 198) {
            override fun onTick(mmsUntilFinish: Long) {
                // If the hosting Activity is destroyed, the timer is cancelled and the view is
                // unlocked at once.
                if (context is Activity && (context as Activity).isDestroyed){
                    //  防抖期间如果页面已销毁，取消定时器
                    Log.e("debug", "activity或fragment已经销毁，取消timer")
                    cancel()
                    onFinish()
                }

                millisUntilFinish = mmsUntilFinish

                if (mmsUntilFinish <= 0) {
                    // 当timer的剩余时间<=0的时候，强制取消Timer
                    cancel()
                    onFinish()
                }
            }

            override fun onFinish() {
                clickStatus = true
            }

        }

    }

}
