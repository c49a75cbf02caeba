/*
 * Draws its text range on a rounded rectangle filled with bgColor and reserves 12 dp beyond the
 * text width, which gives 6 dp of padding on each side.
 */
package com.elvatro.partner.utils.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.elvatro.partner.utils.extend.getDp2px

class RoundBackgroundColorSpan(private val bgColor: Int, val textColor: Int) : ReplacementSpan() {
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return paint.measureText(
            text, start, end
        ).toInt() + 12.getDp2px()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the surrounding text, so its colour is saved here and restored
        // after drawing.
        val color = paint.color
        paint.color = bgColor
        // The rectangle is inset 3 dp from the line top and 1 dp from its bottom, and its corners
        // have a 4 dp radius.
        val  rect = RectF(
            x, //起点X
            top + 3.getDp2px().toFloat(),
            x + paint.measureText(text, start, end).toInt() + 12.getDp2px(),
            bottom - 1.getDp2px().toFloat()
        );
        canvas.drawRoundRect(rect, 4.getDp2px().toFloat(), 4.getDp2px().toFloat(), paint) //画圆角矩形背景
        paint.color = textColor
        canvas.drawText(text, start, end, x + 6.getDp2px(), y.toFloat(), paint) //画字
        paint.color = color
    }

}
