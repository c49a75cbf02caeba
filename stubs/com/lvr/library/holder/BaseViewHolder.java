// Stand-in for com.lvr.library.holder.BaseViewHolder (lvr RecyclerView library, not served by any
// registry): the row holder handed to convert(..) of the lvr and app CommonAdapters. It finds row
// views by id (cached per holder) and sets texts.
package com.lvr.library.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with this id inside the row, typed as the caller needs it (null when the row has no
     * such view).
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Same as setIsRecyclable; with isRecyclable() it makes the Kotlin property
     * `holder.isRecyclable = false` writable.
     */
    public void setRecyclable(boolean recyclable) {
        setIsRecyclable(recyclable);
    }
}
