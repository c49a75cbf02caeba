/*
 * Abstract base for paged list screens. initListView binds a HRecyclerView to a CommonAdapter over
 * the shared list, fills rows through initAdapter, forwards clicks to ItemClicked, and shows a
 * skeleton placeholder until data arrives. Refresh clears the list and requests page 0; load-more
 * requests the next page. The subclass loader answers through listSuccess, which appends a page,
 * or listNoMore, which shows an empty or end footer; both hide the skeleton.
 */
package com.elvatro.partner.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.anims.adapters.ScaleInAnimationAdapter;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.utils.view.LoadMoreFooterView;
import com.elvatro.partner.utils.view.skeleton.RecyclerViewSkeletonScreen;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpListActivity<T extends CommonAdapter, K> extends BaseInitActivity
        implements OnLoadMoreListener, OnRefreshListener, BaseMvpListView<K> {

    /**
     * Row layout resource; it must be set before initListView builds the adapter.
     */
    protected int item_layout;

    protected HRecyclerView mRecyclerView;
    protected LoadMoreFooterView mLoadMoreFooterView;
    protected T TbaseAdapter;
    /**
     * Zero-based index of the last page requested.
     */
    protected int page = 0;
    /**
     * Number of items in the most recent page passed to listSuccess.
     */
    protected int pageSize = 0;
    protected List<K> list = new ArrayList<K>();
    protected RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Subclass request for the given page; its result must come back through listSuccess or
     * listNoMore.
     */
    abstract protected void RunAction(final int page);

    /**
     * @param viewHolder 基类ViewHolder
     * @param pos        数据位置
     */
    protected abstract void initAdapter(BaseViewHolder viewHolder, int pos);

    public abstract void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int pos);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initListView(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView = (HRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter delegates row binding to initAdapter and reads the same list instance that
        // listSuccess fills.
        TbaseAdapter = (T) new CommonAdapter<K>(this, item_layout, list) {

            @Override
            public void convert(BaseViewHolder viewHolder, int pos) {
                initAdapter(viewHolder, pos);
            }

        };
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(TbaseAdapter);
        // Rows scale in over 500 ms, and only the first time each position appears.
        scaleAdapter.setFirstOnly(true);
        scaleAdapter.setDuration(500);

        mRecyclerView.setAdapter(scaleAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mLoadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        TbaseAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                ItemClicked(view, viewHolder, pos);
            }
        });

        // Ten placeholder rows of item_skeleton_news, with a shimmer at a 30° angle over 1000 ms,
        // are shown at once and stay until listSuccess or listNoMore hides them.
        skeletonScreen = new RecyclerViewSkeletonScreen.Builder(mRecyclerView)
                //列表的adapter
                .adapter(TbaseAdapter)
                //Shimmer是否显示闪光效果
                .shimmer(true)
                .angle(30)
                .frozen(false)
                .duration(1000)
                .count(10)
                //骨架屏创建的item资源文件
                .load(R.layout.item_skeleton_news)
                .show();
    }

    @Override
    public void onRefresh() {

        if (list == null) {
            list = new ArrayList<K>();
        } else {
            list.clear();
        }
        // The list is emptied and the adapter notified before the new request, so stale rows never
        // mix with page 0.
        mRecyclerView.setRefreshing(false);
        page = 0;
        TbaseAdapter.setList(list);
        TbaseAdapter.notifyDataSetChanged();
        // The skeleton is shown again for each refresh once a previous load has hidden it.
        if (!skeletonScreen.isShowingStatus()) skeletonScreen.show();

        RunAction(page);

    }

    @Override
    public void onLoadMore() {
        // The page number is raised only when the footer allows loading; for example, after page
        // 0, a load-more requests page 1.
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            page += 1;
            RunAction(page);
        }
    }


    @Override
    public void listSuccess(List<K> dlist) {
        pageSize = dlist.size();
        mRecyclerView.setRefreshing(false);
        // An empty page adds nothing, yet it still hides the skeleton and sets the footer to GONE.
        if (dlist.size() != 0) {
            list.addAll(dlist);
        }
        skeletonHide();
        TbaseAdapter.setList(list);
        TbaseAdapter.notifyDataSetChanged();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void listNoMore() {
        // Returns when initListView has not run yet.
        if (mRecyclerView == null) return;
        mRecyclerView.setRefreshing(false);
        // NO_LIST marks that nothing loaded at all, while THE_END marks the end after at least one
        // item.
        if (list.isEmpty()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.NO_LIST);
        } else {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
        skeletonHide();
    }

    public void skeletonHide() {
        if (skeletonScreen != null && skeletonScreen.isShowingStatus()) {
            skeletonScreen.hide();
        }
    }

}
