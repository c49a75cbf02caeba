// Stand-in for com.lvr.library.recyclerview.OnRefreshListener (lvr RecyclerView library, not
// served by any registry): called by HRecyclerView when the user pulls the list down far enough
// and lets go.
package com.lvr.library.recyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
