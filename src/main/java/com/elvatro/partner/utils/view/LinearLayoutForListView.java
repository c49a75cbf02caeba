package com.elvatro.partner.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout filled from a list Adapter, for lists inside a ScrollView (every row is
 * laid out, none recycled). bindLinearLayout rebuilds the rows from the adapter's current data.
 */
public class LinearLayoutForListView extends LinearLayout {

    private Adapter adapter;

    public LinearLayoutForListView(Context context) {
        this(context, null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void bindLinearLayout() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
