package com.elvatro.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.model.Category;

import java.util.List;

/**
 * The picked categories in a grid, one name per cell. The caller removes a category when its cell
 * is tapped and hands the list back with setList.
 */
public class CategoryMinAdapter extends MyBaseAdapt<Category> {

    private final Context context;
    private List<Category> list;

    public CategoryMinAdapter(Context context, List<Category> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void setList(List<Category> list) {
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
        itemText.setText(list.get(position).getName());
        return convertView;
    }
}
