/*
 * List adapter over a PackageListPage. It takes its count from the provider and fetches each
 * package item on demand; item ids are always 0 and views are null here.
 */
package com.ralralia.clean.lite.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;
import com.ralralia.clean.lite.func.scan.PackageListPage;

public class AppListAdapter2 extends BaseAdapter {
    private boolean loading = false;
    private int lastCount = 0;
    protected final LayoutInflater inflater;
    protected Context context;
    protected PackageListPage provider;
    protected ImageLoader manager;

    public AppListAdapter2(Context context, PackageListPage source) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.provider = source;
        this.manager = ImageLoader.getInstance();

    }

    public int getCount() {
        return provider.getCount();
    }

    public Object getItem(int i) {
        PackageItem application = null;
        // A position at or beyond the count, or any exception from the provider, gives null rather
        // than failing.
        if (i < getCount()) {
            try {
                application = provider.getItemAt(i);
            } catch (Exception e) {
            }
        }
        return application;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        return null;
    }

}
