package com.elvatro.partner.adapter;

import android.content.Context;

import com.elvatro.partner.model.Brand;

import java.util.List;

/**
 * One brand per row, showing the brand name (brand picker).
 */
public class ItemList3Adapter extends TextListAdapter<Brand> {

    public ItemList3Adapter(Context context, List<Brand> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(Brand item) {
        return item.getName();
    }
}
