/*
 * Builds the rows of the package list shown by AppListFragment2, filling a recycled AppViewHolder
 * from the PackageItem that the fragment's data manager holds at each position. The icon is
 * requested from the inherited manager under a "pkg:" key, and the same key is stored as the icon
 * view's tag. This lets an IconLoadCallback that arrives later paint only a row that still shows
 * that package. The PackageItem is stored as the status icon's tag, which the fragment's
 * item-click handler reads back.
 */
package com.ralralia.clean.lite.ui;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

public class AppListAdapter extends com.ralralia.clean.lite.func.adapter.AppListAdapter2 {

    final AppListFragment2 fragment;

    public AppListAdapter(AppListFragment2 fragment, Context context,
            PackageListPage dataManager) {
        super(context, dataManager);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder = null;
        // A row is inflated once and its child views are cached in the view's tag, so a recycled
        // convertView reuses that holder without any findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_item2, null);
            holder = new AppViewHolder(fragment);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.title);
            holder.extraText = (TextView) convertView.findViewById(R.id.extra_text);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        // Rows are read from the fragment's dataManager, which is the same instance the fragment
        // passed to this adapter's constructor.
        PackageItem item = fragment.dataManager.getItemAt(position);
        if (item != null) {
            holder.iconView.setTag("pkg:" + item.getPackageName());
            holder.iconView.setBackgroundDrawable(manager.display("pkg:" + item.getPackageName(),
                    new IconLoadCallback(this, holder.iconView)));
            boolean selected = item.isSelected();
            holder.statusIcon.setImageResource(selected ? R.drawable.select_sd
                    : R.drawable.select_not_sd);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.getSortName());
            String status = null;
            // A version code of 0 picks the developer label, and any other value picks the store
            // label.
            if (item.getVersionCode() == 0) {
                status = fragment.getString(R.string.pkg_to_developer);
            } else {
                status = fragment.getString(R.string.pkg_to_googleplay);
            }
            holder.statusText.setText(status);
            String appSize = Formatter.formatFileSize(context, item.getTotalSize());
            holder.sizeText.setText(appSize);
            // Stored here so AppListFragment2.onItemClick can recover the clicked PackageItem
            // through the row's holder.
            holder.statusIcon.setTag(item);
        }
        return convertView;
    }

}
