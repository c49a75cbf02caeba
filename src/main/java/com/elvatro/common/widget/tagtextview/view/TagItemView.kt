/*
 * Builds one tag as a LinearLayout that holds an image view and a text view, configured from a
 * TagConfig. setConfig first adds the two children in an order set by the image alignment and
 * picks a horizontal or vertical layout. It then applies the sizes, and finally shows, hides and
 * fills the children by tag type. When no image size is given, the image takes the text size in
 * pixels as its side.
 */
package com.elvatro.common.widget.tagtextview.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.elvatro.common.widget.tagtextview.config.Orientation
import com.elvatro.common.widget.tagtextview.config.TagConfig
import com.elvatro.common.widget.tagtextview.config.Type

/**
 * 标签显示
 */
class TagItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both children are created lazily from the constructor's context, on first use inside
     * setConfig.
     */
    private val imageView by lazy {
        AppCompatImageView(context)
    }
    private val textView by lazy {
        AppCompatTextView(context)
    }

    init {
        // 默认居中对齐
        gravity = Gravity.CENTER
    }

    /**
     * 设置标签配置
     */
    fun setConfig(config: TagConfig) {
        // 标签方向
        setOrientation(config.imageAlignText)
        // 图片尺寸
        config.textSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        setImageSize(config.imageWidth, config.imageHeight)

        // setOrientation always adds both children, and visibility decides which ones show. Any
        // type besides these three throws IllegalArgumentException.
        when (config.type) {
            // 文字
            Type.TEXT -> {
                textView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                setTextView(config)
            }
            // 文字+图片
            Type.TEXT_IMAGE -> {
                textView.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                setImage(config)
                setTextView(config)
                setMargin(config.textMarginImage)
            }
            // 图片
            Type.IMAGE -> {
                textView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                setImage(config)
            }
            else -> throw IllegalArgumentException("${TagItemView::class.java.simpleName}不支持此类型")
        }
    }

    /**
     * 设置TextView
     */
    private fun setTextView(config: TagConfig) {
        textView.text = config.text
        textView.setTextColor(config.textColor)
        // A null config size keeps the current size, read in pixels, so the unit stays the same as
        // the one used in setConfig.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize ?: textView.textSize)
    }

    /**
     * 设置图片
     */
    private fun setImage(config: TagConfig) {
        // The first non-null source wins: resource, then drawable, then bitmap. With none set, the
        // image is left as it was.
        when {
            config.imageResource != null -> imageView.setImageResource(config.imageResource!!)
            config.imageDrawable != null -> imageView.setImageDrawable(config.imageDrawable)
            config.imageBitmap != null -> imageView.setImageBitmap(config.imageBitmap)
        }
    }

    /**
     * 设置文字和图片的间隔
     */
    private fun setMargin(textMarginImage: Int) {
        // SHOW_DIVIDER_MIDDLE draws the divider only between children, and a square divider gives
        // the same gap whether the layout is horizontal or vertical. For example, textMarginImage
        // 8 yields an 8 by 8 px transparent gap.
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val drawable = GradientDrawable()
        drawable.setSize(textMarginImage, textMarginImage)
        drawable.setColor(Color.TRANSPARENT)
        dividerDrawable = drawable
    }

    /**
     * 设置方向
     */
    private fun setOrientation(orientation: Orientation) {
        // LEFT and TOP add the image first, while RIGHT and BOTTOM add the text first. Child order
        // plus orientation places the image beside, above or below the text.
        when (orientation) {
            Orientation.LEFT -> {
                this.orientation = LinearLayout.HORIZONTAL
                addView(imageView)
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            Orientation.TOP -> {
                this.orientation = LinearLayout.VERTICAL
                addView(imageView)
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            Orientation.RIGHT -> {
                this.orientation = LinearLayout.HORIZONTAL
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(imageView)
            }
            Orientation.BOTTOM -> {
                this.orientation = LinearLayout.VERTICAL
                addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(imageView)
            }
        }
    }

    /**
     * 设置图片尺寸
     */
    private fun setImageSize(imageWidth: Int?, imageHeight: Int?) {
        // The float text size is truncated, so 15.7 px gives a 15 px side.
        imageView.layoutParams = LinearLayout.LayoutParams(
                imageWidth ?: textView.textSize.toInt(),
                imageHeight ?: textView.textSize.toInt())
    }
}
