package com.elvatro.common.widget.tagtextview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import com.elvatro.common.widget.tagtextview.config.TagConfig
import com.elvatro.common.widget.tagtextview.view.TagItemView

/**
 * 添加标签: draws a TagItemView set up from [config] and inserts it into the text at
 * config.position (0 puts it before the text) as an image, vertically centred on the text. The
 * current text and its spans are kept, so call it after setting the text.
 *
 * With drawableZoomType 1 the tag keeps its measured size; otherwise it is scaled, aspect ratio
 * kept, to the TextView's text size in height.
 */
fun TextView.addTag(config: TagConfig) {
    val tagView = TagItemView(context)
    tagView.setConfig(config)
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    tagView.measure(unspecified, unspecified)
    tagView.layout(0, 0, tagView.measuredWidth, tagView.measuredHeight)
    val bitmap = Bitmap.createBitmap(tagView.measuredWidth, tagView.measuredHeight, Bitmap.Config.ARGB_8888)
    tagView.draw(Canvas(bitmap))

    val drawable = BitmapDrawable(resources, bitmap)
    if (config.drawableZoomType == 1) {
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
    } else {
        val height = textSize.toInt()
        drawable.setBounds(0, 0, bitmap.width * height / bitmap.height, height)
    }

    val builder = SpannableStringBuilder(text)
    // One placeholder character carries the image.
    builder.insert(config.position, " ")
    builder.setSpan(CenterImageSpan(drawable), config.position, config.position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
}

/**
 * An image span whose middle is on the middle of the text (ascent to descent) instead of on the
 * baseline.
 */
private class CenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val fm = paint.fontMetricsInt
        val transY = y + (fm.ascent + fm.descent) / 2 - drawable.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
