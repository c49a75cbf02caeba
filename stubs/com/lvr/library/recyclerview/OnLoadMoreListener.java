// Stand-in for com.lvr.library.recyclerview.OnLoadMoreListener (lvr RecyclerView library, not
// served by any registry): called by HRecyclerView when the list is scrolled to its end.
package com.lvr.library.recyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
