/*
 * TextView helpers: text color and background from resources, a sized left drawable, and clickable
 * underlined spans over chosen substrings.
 */
package com.elvatro.partner.utils.extend

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.elvatro.partner.utils.DensityUtil

fun TextView.initColor(res:Int){
    // The color resource is resolved against the view's context theme.
    setTextColor(ResourcesCompat.getColor(resources,res,context.theme))
}
fun TextView.initBackground(res:Int){
    setBackgroundResource(res)
}


/**
 * 设置TextView左侧图标
 *
 * @param id 图标的资源文件id
 * @param size 图标的大小
 */
fun TextView.leftDrawable(context: Context, @DrawableRes id: Int = 0, size: Int) {
    // Id 0, the default, clears every compound drawable.
    if (id == 0) setCompoundDrawables(null, null, null, null) else {
        val drawable = ContextCompat.getDrawable(context, id)
        val realSize = DensityUtil.dip2px(context, size)
        // setCompoundDrawables draws with the bounds already set, so they are set first: size goes
        // through DensityUtil.dip2px and gives a square.
        drawable?.setBounds(0, 0, realSize, realSize)
        setCompoundDrawables(drawable, null, null, null)
    }
}

/**
 * Android TextView实现部分文字点击事件
 */
inline fun TextView.makeTextClick(color: Int,vararg links: Pair<String, View.OnClickListener>){
    // Each pair's text is matched at its first occurrence in the current text and wrapped in a
    // span drawn in color and underlined.
    val spannableString = SpannableString(text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The selection left by the tap is collapsed to the start before the listener
                // runs.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }
        val startIndexOfLink = text.toString().indexOf(link.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first
                .length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is what sends touches to the ClickableSpans; without it, taps do nothing.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}
