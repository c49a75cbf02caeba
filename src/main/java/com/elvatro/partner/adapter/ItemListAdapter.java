package com.elvatro.partner.adapter;

import android.content.Context;

import com.elvatro.partner.model.Category;

import java.util.List;

/**
 * One goods category per row, showing its name; used by the category pickers in bottom dialogs.
 */
public class ItemListAdapter extends TextListAdapter<Category> {

    public ItemListAdapter(Context context, List<Category> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(Category item) {
        return item.getName();
    }
}
