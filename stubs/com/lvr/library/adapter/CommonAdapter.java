// Stand-in for com.lvr.library.adapter.CommonAdapter (lvr RecyclerView library, not served by any
// registry): a one-layout RecyclerView adapter over a list; each row is inflated from the layout
// and filled by the subclass in convert(holder, position).
package com.lvr.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    // Private, so the names never hide variables that the callers' anonymous subclasses use.
    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    /**
     * The list is kept, not copied: callers change it and then call notifyDataSetChanged.
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public abstract void convert(BaseViewHolder holder, int position);
}
