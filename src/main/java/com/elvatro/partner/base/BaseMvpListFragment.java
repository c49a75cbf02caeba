/*
 * Binds a paged list to an HRecyclerView that supports pull-to-refresh and load-more. A subclass
 * sets item_layout and then calls initListView. onRefresh resets to page 0 and onLoadMore moves to
 * the next page; both call the subclass's RunAction(page) to fetch data. Results come back through
 * listSuccess, which appends a page or replaces the list on page 0, and listNoMore, which sets the
 * footer's end state. The adapter and this fragment share one list, which holds the data.
 */
package com.elvatro.partner.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

public abstract class BaseMvpListFragment<T extends CommonAdapter, K> extends BaseInitFragment implements OnLoadMoreListener, OnRefreshListener, BaseMvpListView<K> {
    protected HRecyclerView mRecyclerView;
    protected T TBaseAdapter;//适配器
    protected int item_layout;
    /**
     * page is zero-based: onRefresh resets it to 0 and onLoadMore increments it before requesting;
     * pageSize holds the size of the last delivered batch.
     */
    protected int page = 0, pageSize =0;
    protected LoadMoreFooterView mLoadMoreFooterView;
    /**
     * The same list object is given to the adapter, so clearing or appending here changes what the
     * adapter shows once it is notified.
     */
    protected List<K> list = new ArrayList<>();
    protected RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Call this only after item_layout is set and the layout containing R.id.recyclerview exists,
     * because the adapter is built from item_layout and the view is looked up here.
     */
    protected void initListView(RecyclerView.LayoutManager layoutManager){
        mRecyclerView = (HRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        TBaseAdapter = (T) new CommonAdapter<K>(mActivity,item_layout,list){
            @Override
            public void convert(BaseViewHolder holder, int position) {
                // Each row binding is delegated to the subclass.
                initAdapter(holder,position);
            }
        };
        mRecyclerView.setAdapter(TBaseAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        mLoadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();

        TBaseAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                ItemClicked(view,viewHolder,position);
            }
        });
        // A shimmering skeleton of ten placeholder rows covers the list until the first data
        // arrives; listSuccess and listNoMore hide it.
        skeletonScreen = new RecyclerViewSkeletonScreen.Builder(mRecyclerView)
                .adapter(TBaseAdapter)
                .shimmer(true)
                .angle(30)
                .frozen(false)
                .duration(1000)
                .count(10)
                .load(R.layout.item_skeleton_news)
                .show();
    }

    protected abstract void initAdapter(BaseViewHolder holder, int position);
    public abstract void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int position);
    /**
     * Implementations fetch the given page and answer through listSuccess or listNoMore.
     */
    protected abstract void RunAction(int page);

    @Override
    public void onRefresh() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        // The refresh spinner stops at once, and the skeleton is shown again as the loading
        // indicator instead.
        mRecyclerView.setRefreshing(false);
        page = 0;
        // Clearing and notifying before the request empties the screen, so stale rows are not
        // shown while page 0 loads.
        TBaseAdapter.setList(list);
        TBaseAdapter.notifyDataSetChanged();
        if (!skeletonScreen.isShowingStatus())
            skeletonScreen.show();
        RunAction(page);
    }

    @Override
    public void onLoadMore() {
        // Whether the footer's canLoadMore allows a further page decides if a request is made; the
        // status is set to LOADING before the request.
        if ( mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            // For example, after page 0 has loaded, the first load-more requests page 1.
            page += 1;
            RunAction(page);
        }
    }

    @Override
    public void listSuccess(List<K> dList) {
        // A page-0 result replaces the contents, while later pages append: 10 rows on page 0 and
        // then 10 on page 1 leave 20 rows.
        if (page == 0 && list.size() != 0 )
                list.clear();
        pageSize = dList.size();
        mRecyclerView.setRefreshing(false);
        if (dList.size() != 0 )
            list.addAll(dList);
        if (skeletonScreen.isShowingStatus())
            skeletonScreen.hide();

        TBaseAdapter.setList(list);
        TBaseAdapter.notifyDataSetChanged();
        // The footer is hidden after every successful batch; only listNoMore sets an end state.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void listNoMore() {
        // Returns early if initListView has not run yet.
        if (mRecyclerView == null)
            return;
        mRecyclerView.setRefreshing(false);
        // NO_LIST is shown when nothing has loaded at all, and THE_END when earlier pages exist.
        if (list.isEmpty())
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.NO_LIST);
        else
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        if (skeletonScreen.isShowingStatus())
            skeletonScreen.hide();
    }
}
