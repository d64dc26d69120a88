/*
 * Serves a List to a BaseAdapter by position; setList swaps the list and notifies observers, and
 * subclasses build rows with the inflater made once from the constructor's context.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list; subclasses make the rows.
 *
 * @param <T> the type of the entries
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    private final LayoutInflater layoutInflater;

    private List<T> data = new ArrayList<>();

    public ArrayListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        // Null becomes an empty list so getCount never fails; a given list is kept by reference,
        // not copied.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
