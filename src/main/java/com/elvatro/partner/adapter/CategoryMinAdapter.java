package com.elvatro.partner.adapter;

import android.content.Context;

import com.elvatro.partner.model.Category;

import java.util.List;

/**
 * The picked categories in a grid, one name per cell. The caller removes a category when its cell
 * is tapped and hands the list back with setList.
 */
public class CategoryMinAdapter extends TextListAdapter<Category> {

    public CategoryMinAdapter(Context context, List<Category> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(Category item) {
        return item.getName();
    }
}
