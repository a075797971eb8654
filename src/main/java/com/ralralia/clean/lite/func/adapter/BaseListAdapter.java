/*
 * Generic list adapter that owns its own item list. setItems copies elements into the list,
 * removeItem deletes by position, and count, item and id (the position) are read straight from the
 * list.
 */
package com.ralralia.clean.lite.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context c) {
        this.context = c;
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(this.context);
    }

    public void removeItem(int position) {
        // Removing from an empty list does nothing; a position outside a non-empty list still
        // throws from List.remove.
        if (!items.isEmpty()) {
            items.remove(position);
        }
    }

    /**
     * Replaces the items with the given list.
     */
    public void setItems(List<T> newItems) {
        // Copies the elements rather than keeping the caller's list, so later changes to newItems
        // are not seen. Neither this method nor removeItem calls notifyDataSetChanged.
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return null;
    }
}
