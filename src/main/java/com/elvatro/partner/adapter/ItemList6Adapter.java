package com.elvatro.partner.adapter;

import android.content.Context;

import com.elvatro.partner.model.SelectData;

import java.util.List;

/**
 * One dictionary entry per row, showing its text (brand and category pickers).
 */
public class ItemList6Adapter extends TextListAdapter<SelectData> {

    public ItemList6Adapter(Context context, List<SelectData> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(SelectData item) {
        return item.getText();
    }
}
