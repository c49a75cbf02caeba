package com.elvatro.partner.adapter;

import android.content.Context;

import com.elvatro.partner.model.GroupText;

import java.util.List;

/**
 * One group per row, showing the group name (virtual-group picker).
 */
public class ItemList2Adapter extends TextListAdapter<GroupText> {

    public ItemList2Adapter(Context context, List<GroupText> list) {
        super(context, list);
    }

    @Override
    protected CharSequence textOf(GroupText item) {
        return item.getGroupName();
    }
}
