// Stand-in for com.lvr.library.recyclerview.HRecyclerView (lvr RecyclerView library, not served by
// any registry): a RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter
// is wrapped so that a refresh header row comes first (only once an OnRefreshListener is set) and a
// load-more footer row comes last (only when the layout names a footer layout). Pulling the list
// down at its top grows the header; letting go past the trigger height calls
// OnRefreshListener.onRefresh(). Scrolling until the footer row is on screen calls
// OnLoadMoreListener.onLoadMore().
//
// The footer view comes from the XML attribute loadMoreFooterLayout (a layout reference, read by
// name, so the app's attrs must declare it), e.g.
//   app:loadMoreFooterLayout="@layout/layout_hrecyclerview_load_more_footer"
// getLoadMoreFooterView() returns the root of that layout.
package com.lvr.library.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HRecyclerView extends RecyclerView {

    private static final String ATTR_LOAD_MORE_FOOTER_LAYOUT = "loadMoreFooterLayout";
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    /** Header height (dp) at which letting go starts a refresh; the header stays this tall while refreshing. */
    private static final int REFRESH_TRIGGER_DP = 64;
    private static final int HEADER_ANIMATION_MS = 200;

    private final FrameLayout refreshHeaderContainer;
    private final FrameLayout loadMoreFooterContainer;
    private final View loadMoreFooterView;
    private final int refreshTriggerHeight;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private float lastTouchY;
    private ValueAnimator headerAnimator;
    private WrapperAdapter wrapperAdapter;

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTriggerHeight = (int) (REFRESH_TRIGGER_DP * context.getResources().getDisplayMetrics().density);

        refreshHeaderContainer = new FrameLayout(context);
        refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        ProgressBar progressBar = new ProgressBar(context);
        refreshHeaderContainer.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int footerLayout = findLayoutAttribute(attrs, ATTR_LOAD_MORE_FOOTER_LAYOUT);
        if (footerLayout != 0) {
            loadMoreFooterView = LayoutInflater.from(context).inflate(footerLayout, loadMoreFooterContainer, false);
            loadMoreFooterContainer.addView(loadMoreFooterView);
        } else {
            loadMoreFooterView = null;
        }

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    private static int findLayoutAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        boolean hadHeader = hasRefreshHeader();
        onRefreshListener = listener;
        if (wrapperAdapter != null && hadHeader != hasRefreshHeader()) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Whether pulling down starts a refresh.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Whether reaching the end calls the load-more listener. The footer row stays either way, so
     * the footer view can still show its state.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * true shows the header at its trigger height (the listener is not called); false folds the
     * header away.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        animateHeaderTo(refreshing && hasRefreshHeader() ? refreshTriggerHeight : 0);
    }

    /**
     * The root view of the loadMoreFooterLayout attribute's layout, or null when the layout gives
     * none.
     */
    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    /**
     * Wraps the adapter with the header and footer rows. An adapter taken back from getAdapter()
     * (already wrapped) is set as it is.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (adapter == null || adapter instanceof WrapperAdapter) {
            wrapperAdapter = (WrapperAdapter) adapter;
        } else {
            wrapperAdapter = new WrapperAdapter(adapter);
        }
        super.setAdapter(wrapperAdapter);
    }

    private boolean hasRefreshHeader() {
        return onRefreshListener != null;
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreFooterView != null;
    }

    private boolean canPullToRefresh() {
        return refreshEnabled && hasRefreshHeader() && wrapperAdapter != null && !refreshing;
    }

    private void loadMoreIfAtEnd() {
        if (loadMoreEnabled && onLoadMoreListener != null && hasLoadMoreFooter() && !refreshing
                && loadMoreFooterContainer.getParent() == this) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canPullToRefresh()) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                float dy = y - lastTouchY;
                lastTouchY = y;
                int height = headerHeight();
                if (isAtTop() && (dy > 0 || height > 0)) {
                    // Half the finger's travel, so the header lags behind like a stretched band.
                    int newHeight = Math.max(0, height + (int) (dy / 2));
                    setHeaderHeight(newHeight);
                    if (newHeight > 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerHeight() > 0) {
                    releaseHeader();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The header row is laid out at the top edge, i.e. the list shows its first row. (Not
     * canScrollVertically(-1): with a header 0 px tall the layout manager counts the list as
     * scrolled by one row.)
     */
    private boolean isAtTop() {
        return refreshHeaderContainer.getParent() == this && refreshHeaderContainer.getTop() >= getPaddingTop();
    }

    private void releaseHeader() {
        if (headerHeight() >= refreshTriggerHeight) {
            refreshing = true;
            animateHeaderTo(refreshTriggerHeight);
            onRefreshListener.onRefresh();
        } else {
            animateHeaderTo(0);
        }
    }

    private int headerHeight() {
        return refreshHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeaderContainer.getLayoutParams();
        params.height = height;
        refreshHeaderContainer.setLayoutParams(params);
    }

    private void animateHeaderTo(int height) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        int from = headerHeight();
        if (from == height) {
            return;
        }
        headerAnimator = ValueAnimator.ofInt(from, height);
        headerAnimator.setDuration(HEADER_ANIMATION_MS);
        headerAnimator.addUpdateListener(animation -> setHeaderHeight((Integer) animation.getAnimatedValue()));
        headerAnimator.start();
    }

    /**
     * The caller's adapter plus the header row (position 0) and footer row (last position).
     * Changes the caller's adapter notifies are passed on with the header offset.
     */
    private final class WrapperAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> adapter;
        private final AdapterDataObserver forwarder = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerCount() + i, toPosition + headerCount() + i);
                }
            }
        };

        WrapperAdapter(Adapter<ViewHolder> adapter) {
            this.adapter = adapter;
        }

        private int headerCount() {
            return hasRefreshHeader() ? 1 : 0;
        }

        private boolean isHeader(int position) {
            return position < headerCount();
        }

        private boolean isFooter(int position) {
            return hasLoadMoreFooter() && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount() + (hasLoadMoreFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(refreshHeaderContainer) {
                };
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new ViewHolder(loadMoreFooterContainer) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            adapter.bindViewHolder(holder, position - headerCount());
        }

        private boolean isOwnRow(ViewHolder holder) {
            return holder.itemView == refreshHeaderContainer || holder.itemView == loadMoreFooterContainer;
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isOwnRow(holder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return !isOwnRow(holder) && adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isOwnRow(holder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isOwnRow(holder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!hasObservers()) {
                adapter.registerAdapterDataObserver(forwarder);
            }
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
            if (!hasObservers()) {
                adapter.unregisterAdapterDataObserver(forwarder);
            }
        }

        /**
         * Lets holder.getBindingAdapterPosition()/getAdapterPosition() answer in the caller's
         * adapter positions (without the header row).
         */
        @Override
        public int findRelativeAdapterPositionIn(Adapter<? extends ViewHolder> adapter,
                                                 ViewHolder viewHolder, int localPosition) {
            if (adapter == this) {
                return localPosition;
            }
            return this.adapter.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition - headerCount());
        }
    }
}
