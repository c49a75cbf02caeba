/*
 * Lays out children left to right and wraps them onto a new row when the next one would pass the
 * padded width, stopping once maxRows rows are used. onMeasure and onLayout run the same wrapping
 * walk over the non-GONE children, so the rows measured are the rows placed. onLayout relies on
 * the measured sizes left by the preceding onMeasure. maxRows is read from a styled attribute at
 * construction and can be changed later, which triggers a new measure and layout.
 */
package com.elvatro.partner.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.elvatro.partner.R

/**
 * 内容支持换行，支持限制Layout的最大行数，超过的筛选项不显示
 */
class MaxFlowLayout(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {
    /**
     * Integer.MAX_VALUE acts as no row limit.
     */
    private var maxRows = Integer.MAX_VALUE

    fun getMaxRows(): Int = maxRows

    fun setMaxRows(maxRows: Int) {
        this.maxRows = maxRows
        // requestLayout reruns measuring and layout so the new limit changes both the height and
        // which children get placed.
        requestLayout()
    }

    init {
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.common_flowLayout, 0, 0)
        try {
            // 最大行数属性的下标
            maxRows = styledAttributes.getInt(3, Integer.MAX_VALUE)
        } finally {
            styledAttributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        var childLeft = paddingLeft
        var childTop = paddingTop
        var lineHeight = 0
        var lineWidth = 0
        var lines = 1

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // The lineWidth > 0 check keeps a child that is wider than the row on an empty row
            // instead of wrapping before it. For example, with maxWidth 300, lineWidth 200 and a
            // child of 150, 350 > 300, so the child starts row 2 and childTop grows by row 1's
            // height.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // 换行
                lines++
                childLeft = paddingLeft
                childTop += lineHeight
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth += childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }

            // 判断是否超过最大行数
            if (lines > maxRows) {
                // Breaking here leaves childTop at the top of the overflowing row, which the
                // height calculation below depends on.
                break
            }

            childLeft += childWidth
        }

        val finalHeight: Int = if (lines <= maxRows) {
            // Within the limit the last row is still open, so its height is added: rows 40 and 30
            // tall with 10 padding each side give 10+40+30+10 = 90.
            childTop + lineHeight + paddingBottom
        } else {
            // childTop here is the top of the first overflowing row, so it already holds the top
            // padding plus the heights of the first maxRows rows.
            childTop + paddingBottom
        }

        // The width always takes the full spec size, not the width of the widest row.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), finalHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The row width comes from the final bounds, so wrapping matches onMeasure when the view
        // is given its measured width.
        val maxWidth = r - l - paddingLeft - paddingRight

        var childLeft = paddingLeft
        var childTop = paddingTop
        var lineHeight = 0
        var lineWidth = 0
        var lines = 1

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }

            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // 换行
                lines++
                childLeft = paddingLeft
                childTop += lineHeight
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth += childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }

            // 判断是否超过最大行数
            if (lines > maxRows) {
                // Overflowing children get an empty frame, so they draw nothing here and show
                // again in a later pass once they fit.
                child.layout(0, 0, 0, 0)
                continue
            }

            // childLeft is the running x within the row and is reset to paddingLeft on each wrap.
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)

            childLeft += childWidth
        }
    }

}
