/*
 * Binds permission_list_item rows for a list of apps, each with an icon, a name and a selection
 * checkbox. Checkbox clicks flip the item's selected flag through PermissionCheckListener and
 * refresh the list. A click elsewhere on the row opens that app's details through
 * PermissionItemClickListener. Icons come from the shared ImageLoader and are set as the view
 * background, and PermissionIconCallback discards results meant for recycled rows.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    final PermissionActivity activity;
    private LayoutInflater inflater;
    private ImageLoader iconLoader;
    private List<PackageItem> items;

    public PermissionAdapter(final PermissionActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity.context);
        iconLoader = ImageLoader.getInstance();
        items = new ArrayList<PackageItem>();
    }

    /**
     * Copies the elements but doesn't notify the list, so the caller must call
     * notifyDataSetChanged to show them.
     */
    public void setItems(List<PackageItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with no parent means the layout attributes of the item XML's root are not
            // applied.
            convertView = inflater.inflate(R.layout.permission_list_item, null);
            viewHolder = new PermissionViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.permission_list_item_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.permission_list_item_label);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.permission_list_item_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PermissionViewHolder) convertView.getTag();
        }
        PackageItem packageItem = (PackageItem) getItem(position);
        if (packageItem != null) {
            ImageView iconView = viewHolder.iconView;
            // Tagging the view with the key before the load lets the callback ignore an icon meant
            // for an earlier package.
            String key = "pkg:" + packageItem.getPackageName();
            iconView.setTag(key);
            Drawable cachedIcon = this.iconLoader.display(key, new PermissionIconCallback(this, iconView));
            iconView.setBackgroundDrawable(cachedIcon);
            viewHolder.nameText.setText(packageItem.getSortName());
            viewHolder.checkBox.setChecked(packageItem.isSelected());
            // The checkbox carries its item in its tag, because one listener class serves every
            // row and reads the item from the clicked view.
            viewHolder.checkBox.setTag(packageItem);
            viewHolder.checkBox.setOnClickListener(new PermissionCheckListener(this));
            // New listeners are made on every bind, so a recycled row always acts on its current
            // item.
            convertView.setOnClickListener(new PermissionItemClickListener(this, packageItem));
        }
        return convertView;
    }

}
