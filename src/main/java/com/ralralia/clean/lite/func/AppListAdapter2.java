/*
 * Feeds a list of apps from the adapter's own copy of PackageItem objects. Every bind reads the
 * activity's removeMode and pendingKill flags, so calling notifyDataSetChanged after flipping them
 * redraws the lock icons and badges. Rows reuse recycled views through AppViewHolder2. Icons come
 * from the shared ImageLoader, and ListIconCallback applies a late result only to a view still
 * tagged with the same key.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * App列表数据适配器
 */
class AppListAdapter2 extends BaseAdapter {
    final GameBoostActivity activity;
    private LayoutInflater inflater; // 行View构造器
    private List<PackageItem> apps; // App列表
    private ImageLoader iconLoader;

    public AppListAdapter2(GameBoostActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        apps = new ArrayList<PackageItem>();
        iconLoader = ImageLoader.getInstance();
    }

    /**
     * Out-of-range positions, including any position on an empty list, are ignored instead of
     * throwing.
     */
    public void removeAt(int pos) {
        if (pos >= 0 && pos < apps.size()) {
            apps.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the elements, so later changes to the caller's list don't reach the rows; a null list
     * throws from addAll.
     */
    public void setApps(List<PackageItem> list) {
        apps.clear();
        apps.addAll(list);
        notifyDataSetChanged();
    }

    public PackageItem getApp(int position) {
        return apps.get(position);
    }

    @Override
    public int getCount() {
        // In remove mode the last stored app is left out of the count, so 5 stored apps show as 4
        // rows.
        return activity.removeMode ? (apps.size() - 1) : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an app's id shifts when an earlier app is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder2 holder;
        if (convertView == null) {
            holder = new AppViewHolder2(this);
            convertView = inflater.inflate(R.layout.boost_app_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.boost_icon);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.boost_app_lock_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.boost_app_name);
            holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.boost_badge_layout);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder2) convertView.getTag();
        }
        if (activity.removeMode) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        PackageItem item = getApp(position);
        // Rows with no package name get a fixed image. Clearing the tag means no pending load,
        // whose key starts with "pkg:", can match this view and replace that image.
        if (TextUtils.isEmpty(item.getPackageName())) {
            holder.iconView.setTag("");
            holder.badgeLayout.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.boost_unlocker);
            holder.nameText.setText(item.getSortName());
        } else {
            if (activity.pendingKill && item.isRunning()) {
                holder.badgeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.badgeLayout.setVisibility(View.GONE);
            }
            // The tag is set before the load starts, so the callback can tell whether this
            // recycled view still shows this package.
            ImageView iconView = holder.iconView;
            String key = "pkg:" + item.getPackageName();
            iconView.setTag(key);
            // Whatever display returns is shown at once; the callback may put the loaded icon in
            // place later.
            Drawable cachedIcon = iconLoader.display(key, new ListIconCallback(this, iconView));
            iconView.setImageDrawable(cachedIcon);
            holder.nameText.setText(item.getSortName());
        }
        return convertView;
    }

}
