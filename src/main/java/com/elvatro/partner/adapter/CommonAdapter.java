package com.elvatro.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;

import java.util.List;

/**
 * One-layout RecyclerView adapter over a list. Each row is inflated from the layout and filled by
 * the subclass in convert(holder, position); subclasses read the item from their own list by
 * position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    // Private and without getters, so the callers' anonymous subclasses (Java and Kotlin) keep
    // resolving names such as list or mContext to their enclosing class.
    private final Context mContext;
    private int mLayoutId;
    private List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is kept, not copied: callers change it and then call notifyDataSetChanged.
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    /**
     * Replaces the list the row count is taken from (kept, not copied). The rows change after
     * notifyDataSetChanged.
     */
    public void setList(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * Switches the row layout, e.g. to an empty-state layout and back. Rows made from the old
     * layout are not reused for the new one, because the layout is the row's view type.
     */
    public void setmLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    /**
     * Called when a row is tapped, with the row's position in this adapter. A click listener that
     * convert sets on the row view itself replaces this one for that row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mLayoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position in this adapter, without rows added by wrapping adapters
                    // (HRecyclerView's header, ScaleInAnimationAdapter).
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, holder, pos);
                    }
                }
            });
        }
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(BaseViewHolder holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
