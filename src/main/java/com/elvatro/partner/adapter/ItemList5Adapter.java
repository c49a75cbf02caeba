package com.elvatro.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatro.partner.R;

import java.util.List;

/**
 * One text per row, shown as it is (e.g. the self-pickup address picker).
 */
public class ItemList5Adapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public ItemList5Adapter(Context context, List<String> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_small, parent, false);
        }
        TextView itemText = convertView.findViewById(R.id.item_text);
        itemText.setText(list.get(position));
        return convertView;
    }
}
