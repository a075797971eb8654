/*
 * Reuses the app-list behaviour of the adapter package's AppListAdapter2, built from a context and
 * a PackageListPage, but draws each row with the permission layout. It relies on the inherited
 * inflater and manager fields. Icons are set as backgrounds through PermissionAppsIconCallback.
 * Row clicks are left to the list's item click listener instead of a listener set on each row.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.adapter.AppListAdapter2;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

/**
 * 权限列表数据适配器
 */
public class PermissionAppsAdapter extends AppListAdapter2 {
    /**
     * Binds permission_list_item rows on top of AppListAdapter2. Selection changes go through
     * activity.packageList.togglePackage.
     */
    final PermissionAppsActivity activity;

    /**
     * The activity is kept so that the checkbox listener can reach the activity's package list.
     */
    public PermissionAppsAdapter(final PermissionAppsActivity activity, Context context, PackageListPage pageListPage) {
        super(context, pageListPage);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionAppsViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.permission_list_item, null);
            viewHolder = new PermissionAppsViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.permission_list_item_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.permission_list_item_label);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.permission_list_item_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PermissionAppsViewHolder) convertView.getTag();
        }
        // Items come from the inherited getItem; a null item leaves a recycled row showing its old
        // content.
        PackageItem packageItem = (PackageItem) getItem(position);
        if (packageItem != null) {
            ImageView iconView = viewHolder.icon;
            String key = "pkg:" + packageItem.getPackageName();
            // The key tag lets PermissionAppsIconCallback drop an icon that arrives after the view
            // was rebound.
            iconView.setTag(key);
            Drawable cachedIcon = manager.display(key, new PermissionAppsIconCallback(this, iconView));
            iconView.setBackgroundDrawable(cachedIcon);
            viewHolder.nameText.setText(packageItem.getSortName());
            // The checkbox shows isSelected and carries its item in its tag for
            // PermissionAppsCheckListener.
            viewHolder.checkBox.setChecked(packageItem.isSelected());
            viewHolder.checkBox.setTag(packageItem);
            viewHolder.checkBox.setOnClickListener(new PermissionAppsCheckListener(this));
        }
        return convertView;
    }

}
