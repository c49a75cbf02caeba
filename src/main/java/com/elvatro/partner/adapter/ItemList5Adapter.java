package com.elvatro.partner.adapter;

import android.content.Context;

import java.util.List;

/**
 * One text per row, shown as it is (e.g. the self-pickup address picker).
 */
public class ItemList5Adapter extends TextListAdapter<String> {

    public ItemList5Adapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(String item) {
        return item;
    }
}
