package com.elvatro.partner.adapter;

import android.content.Context;

import com.elvatro.partner.model.BrandModel;

import java.util.List;

/**
 * One brand per row, showing the brand name (brand picker of the order lists).
 */
public class ItemListBrandModelAdapter extends TextListAdapter<BrandModel> {

    public ItemListBrandModelAdapter(Context context, List<BrandModel> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(BrandModel item) {
        return item.getBrandName();
    }
}
