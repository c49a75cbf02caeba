/*
 * onMeasure and onLayout walk the children with the same line-breaking rule, so the lines laid out
 * match those measured. A child starts a new line when its width plus margins would pass the
 * usable width, unless it is the first on its line. GONE children take no space. The
 * generateLayoutParams overrides give every child MarginLayoutParams, which both passes cast to.
 */
package com.elvatro.partner.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children go left to right and wrap to a new line when the width is used up. Each
 * child keeps its margins and is centred vertically in its line.
 */
public class MyViewGroup extends ViewGroup {

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full width, not what is left of the line, so a
            // child may fill a whole line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps an over-wide child on a line of its own instead of
            // leaving an empty line before it. With a 300 px limit and widths 120, 120 and 100,
            // the third gives 340 > 300 and starts line two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so it is counted here.
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        // resolveSize keeps an EXACTLY size and caps the content size at an AT_MOST size.
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Limits are in local coordinates with padding included, because lineWidth below starts at
        // paddingLeft.
        int maxRight = r - l - getPaddingRight();
        int count = getChildCount();
        int lineStart = 0;
        int top = getPaddingTop();
        while (lineStart < count) {
            // Finds the children of this line and its height.
            int lineEnd = lineStart;
            int lineWidth = getPaddingLeft();
            int lineHeight = 0;
            for (; lineEnd < count; lineEnd++) {
                View child = getChildAt(lineEnd);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // The same break rule as onMeasure, shifted by the left padding.
                if (lineWidth > getPaddingLeft() && lineWidth + childWidth > maxRight) {
                    break;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int left = getPaddingLeft();
            for (int i = lineStart; i < lineEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childTop = top + lp.topMargin
                        + (lineHeight - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight()) / 2;
                int childLeft = left + lp.leftMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
            }
            // The next line starts right below this one; only the children's margins separate
            // lines.
            top += lineHeight;
            lineStart = lineEnd;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When this returns false, ViewGroup converts an added child's params through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copying MarginLayoutParams keeps the margins; plain LayoutParams keep width and height
        // with zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
