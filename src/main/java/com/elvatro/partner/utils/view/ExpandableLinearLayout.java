/*
 * Every addition passes through the three-argument addView, which keeps item views ahead of the
 * toggle TextView and then calls refresh. refresh hides items past DEFAULT_ITEM_COUNT unless
 * expanded, and attaches or detaches the toggle row as the item count crosses that limit. The
 * toggle is a child only while needed, so getItemCount subtracts it only when it is attached.
 */
package com.elvatro.partner.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatro.partner.utils.DensityUtil;

/**
 * Vertical list of item views that starts collapsed: with more than DEFAULT_ITEM_COUNT items only
 * the first DEFAULT_ITEM_COUNT show, and a row at the bottom expands to all of them or collapses
 * again. removeAllViews starts over collapsed.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final int DEFAULT_ITEM_COUNT = 3;

    private final TextView toggleView;
    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.CENTER);
        toggleView.setTextColor(Color.parseColor("#757575"));
        toggleView.setTextSize(13);
        int padding = DensityUtil.dip2px(context, 10);
        toggleView.setPadding(0, padding, 0, padding);
        toggleView.setOnClickListener(v -> {
            expanded = !expanded;
            refresh();
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The toggle row passes straight through, with no repositioning and no refresh.
        if (child == toggleView) {
            super.addView(child, index, params);
            return;
        }
        // Items always go before the toggle row.
        int itemCount = getItemCount();
        // Append (-1) and out-of-range indexes become itemCount: with 5 items plus the toggle, a
        // new item lands at index 5 and the toggle moves to 6.
        if (index < 0 || index > itemCount) {
            index = itemCount;
        }
        super.addView(child, index, params);
        refresh();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The toggle is removed along with everything else, so only the expanded flag needs
        // resetting.
        expanded = false;
    }

    private int getItemCount() {
        return toggleView.getParent() == this ? getChildCount() - 1 : getChildCount();
    }

    private void refresh() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // With 5 items collapsed, indexes 0 to 2 are VISIBLE and 3 and 4 are GONE.
            getChildAt(i).setVisibility(expanded || i < DEFAULT_ITEM_COUNT ? VISIBLE : GONE);
        }
        // With exactly DEFAULT_ITEM_COUNT items or fewer, nothing is hidden, so no toggle row is
        // shown.
        if (itemCount > DEFAULT_ITEM_COUNT) {
            toggleView.setText(expanded ? "收起" : "展开全部");
            if (toggleView.getParent() != this) {
                super.addView(toggleView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } else if (toggleView.getParent() == this) {
            removeView(toggleView);
        }
    }
}
