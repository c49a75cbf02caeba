package com.elvatro.partner.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter whose list can be replaced; the subclass keeps the list and draws the
 * rows. Callers replace the list and then call notifyDataSetChanged.
 */
public abstract class MyBaseAdapt<T> extends BaseAdapter {

    public abstract void setList(List<T> list);
}
