/*
 * Builds three child views in the constructor and stacks them in the FrameLayout. setStatus makes
 * at most one of them visible, and with all three GONE the footer measures 0 high. The same status
 * field drives canLoadMore, so the paging check follows whichever state was last set.
 */
package com.elvatro.partner.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatro.partner.utils.DensityUtil;

/**
 * Load-more footer of an HRecyclerView (the root of the list's loadMoreFooterLayout; it builds its
 * own content). It shows one state: GONE (nothing, 0 high), LOADING (spinner and 正在加载...),
 * THE_END (没有更多了) or NO_LIST (暂无数据). Only in GONE may the next page be loaded; it starts
 * there.
 */
public class LoadMoreFooterView extends FrameLayout {

    /**
     * GONE hides all three children; each other value shows exactly one.
     */
    public enum Status {
        GONE, LOADING, THE_END, NO_LIST
    }

    private final View loadingView;
    private final View theEndView;
    private final View noListView;
    private Status status;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dip2px(context, 12);

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        loading.setPadding(0, padding, 0, padding);
        int progressSize = DensityUtil.dip2px(context, 20);
        // Fixes the spinner at 20 dp square instead of the ProgressBar's default size.
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(progressSize, progressSize));
        TextView loadingText = createText(context, "正在加载...", 0);
        loadingText.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
        loading.addView(loadingText);
        loadingView = loading;
        theEndView = createText(context, "没有更多了", padding);
        noListView = createText(context, "暂无数据", padding);

        // Full-width children let the centred text centre across the list.
        for (View view : new View[]{loadingView, theEndView, noListView}) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Starting in GONE keeps a new footer invisible and lets the first page load.
        setStatus(Status.GONE);
    }

    private static TextView createText(Context context, String text, int verticalPadding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#999999"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, verticalPadding, 0, verticalPadding);
        return view;
    }

    public void setStatus(Status status) {
        this.status = status;
        loadingView.setVisibility(status == Status.LOADING ? VISIBLE : View.GONE);
        theEndView.setVisibility(status == Status.THE_END ? VISIBLE : View.GONE);
        noListView.setVisibility(status == Status.NO_LIST ? VISIBLE : View.GONE);
    }

    /**
     * LOADING, THE_END and NO_LIST each block loading until setStatus(GONE) is called.
     */
    public boolean canLoadMore() {
        return status == Status.GONE;
    }
}
