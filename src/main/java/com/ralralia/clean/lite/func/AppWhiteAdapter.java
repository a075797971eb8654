/*
 * Backs a list of white-list candidates from an AppWhiteListManager, reading the count and each
 * item straight from the manager on every call. Each row shows the app name, an icon requested
 * from the shared ImageLoader under a per-package key, and a button. The button's label depends on
 * whether the item is enabled, and clicking it toggles the item through
 * AppWhiteRemoveClickListener.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;
import com.ralralia.clean.lite.func.scan.AppWhiteListManager;

import java.util.ArrayList;
import java.util.List;

public class AppWhiteAdapter extends BaseAdapter {

    protected ImageLoader imageLoader;
    protected final LayoutInflater inflater;
    protected Context context;
    protected AppWhiteListManager source;
    /**
     * Chooses the list: true reads the manager's white items, false its common items. It is fixed
     * at construction.
     */
    private boolean showAll = true;
    final AppWhiteActivity activity;

    private List<BaseItem> items = new ArrayList<BaseItem>();

    public AppWhiteAdapter(AppWhiteActivity activity, Context context, AppWhiteListManager source, boolean all) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.source = source;
        this.imageLoader = ImageLoader.getInstance();
        this.showAll = all;
    }

    @Override
    public int getCount() {
        return showAll ? source.getWhiteCount() : source.getCommonCount();
    }

    @Override
    public Object getItem(int position) {
        return showAll ? source.getWhiteItem(position) : source.getCommonItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DragItemHolder holder = null;
        if (view == null) {
            holder = new DragItemHolder(this);
            view = activity.inflater.inflate(R.layout.item_popup_select_apps, null);
            holder.icon = (ImageView) view.findViewById(R.id.img);
            holder.nameText = (TextView) view.findViewById(R.id.app_name);
            holder.actionButton = (Button) view.findViewById(R.id.click);
            view.setTag(holder);
        } else {
            holder = (DragItemHolder) view.getTag();
        }
        // The cast expects a PackageItem from either list. A null item leaves the recycled row's
        // earlier contents in place.
        PackageItem source = (PackageItem) getItem(position);
        if(source != null){
            holder.nameText.setText(source.getSortName());
            ImageView icon = holder.icon;
            // The tag "pkg:" plus the package name records which icon this view now wants.
            // IconLoadCallback4 compares against it, so a recycled row does not receive the icon
            // of the app it showed before.
            String key = "pkg:"+source.getPackageName();
            icon.setTag(key);
            // Whatever display returns now is shown at once; the callback can set the drawable
            // again later.
            icon.setImageDrawable(imageLoader.display(key, new IconLoadCallback4(this, icon)));
            // Enabled items get the trust label, and all others get the remove label.
            String mode = (source.isEnabled()) ?
                    activity.getString(R.string.BP_action_trust) : activity.getString(R.string.BP_action_remove);
            holder.actionButton.setText(mode);
            // The item travels in the button's tag because the listener reads it from the clicked
            // view rather than holding it.
            holder.actionButton.setTag(source);
            holder.actionButton.setOnClickListener(new AppWhiteRemoveClickListener(this));
            holder.bind(source);
        }
        return view;
    }
}
