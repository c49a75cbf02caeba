/*
 * Keeps one shared ObjectAnimator for HoloCircularProgressBar views. initHoloProgressBar styles a
 * bar once, animateStart builds and starts a fill animation toward a target progress, and
 * animateCancel stops the animation that was started last. The animator field lives in this
 * singleton, so each animateStart call replaces the reference and only the most recent animation
 * can be cancelled.
 */
package com.elvatro.partner.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import com.elvatro.partner.utils.view.HoloCircularProgressBar

object HoloCircularProgressBarUtil {
     private var animator: ObjectAnimator? = null
    /**
     * Colors are hex strings handed to Color.parseColor, which throws IllegalArgumentException on
     * an unparsable value. The same wheelSize goes through DensityUtil.dip2px for both the
     * progress wheel and the background wheel.
     */
    fun initHoloProgressBar(context: Context,progressBar: HoloCircularProgressBar, bgColor: String = "#e3f2fd", progressColor: String = "#2196f3",
                                wheelSize:Float = 12.0f , isThumb: Boolean = false, isMarker: Boolean = false,startRadius:Int = 90) {
        progressBar.progressBackgroundColor = Color.parseColor(bgColor)
        progressBar.progressColor = Color.parseColor(progressColor)
        progressBar.wheelSize = DensityUtil.dip2px(context, wheelSize)
        progressBar.progressBackgroundWheelSize = DensityUtil.dip2px(context, wheelSize)
        progressBar.setThumbEnabled(isThumb)
        progressBar.isMarkerEnabled = isMarker
        progressBar.setmStartProgress(startRadius)
    }

    fun animateStart(progressBar: HoloCircularProgressBar,progress:Float,progressColor:String="#2196f3",isThumb:Boolean=false,durationTime: Long = 2000) {
        with(progressBar) {
           // Given a single value, ofFloat animates the bar's "progress" property toward that
           // target, and the update listener writes each frame through setProgress.
           animator = ObjectAnimator.ofFloat(this, "progress", progress).apply {
                duration = durationTime
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {

                    }
                    // Android also calls this after onAnimationCancel, so animateCancel snaps the
                    // bar to the target instead of leaving it midway. A target of 0 always hides
                    // the thumb.
                    override fun onAnimationEnd(animation: Animator) {
                        setProgress(progress)
                        if (progress != 0.0f){
                            progressBar.isThumbEnabled = isThumb
                        }else{
                            progressBar.isThumbEnabled = false
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        setProgress(0.0f)
                    }
                })
                addUpdateListener { animation ->
                    setProgress(animation.animatedValue as Float)
                }
            }
            progressBar.isThumbEnabled = isThumb
            // Passing the default color or an empty string keeps whatever color the bar already
            // has, such as one set by initHoloProgressBar.
            if (progressColor.isNotEmpty() && progressColor!="#2196f3")progressBar.progressColor = Color.parseColor(progressColor)
            animator?.start()
        }
    }

    fun animateCancel(){
        animator?.cancel()
    }
}
