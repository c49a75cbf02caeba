/*
 * Subclasses only map an item to its text. A row is inflated from listitem_small only when the
 * list has no view to recycle, then filled from the current list by position.
 */
package com.elvatro.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.partner.R;

import java.util.List;

/**
 * ListView/GridView adapter showing one text per row (listitem_small); the subclass says which
 * text an item shows.
 */
public abstract class TextListAdapter<T> extends MyBaseAdapt<T> {

    private final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<T> list;

    public TextListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract CharSequence textOf(T item);

    @Override
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow rows rather than items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_small, parent, false);
        }
        TextView itemText = convertView.findViewById(R.id.item_text);
        // A recycled row still shows its old text, so the text is set on every call.
        itemText.setText(textOf(list.get(position)));
        return convertView;
    }
}
