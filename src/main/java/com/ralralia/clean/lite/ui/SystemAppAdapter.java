/*
 * Builds rows for SystemAppFragment's package list, reusing a SystemAppViewHolder stored in each
 * row's tag. Each icon is requested under a "pkg:" key that is also set as the icon view's tag, so
 * SystemIconCallback can ignore results meant for a different package. Items flagged as system
 * hide their checkbox. Other items show their selection, carry the PackageItem as the checkbox tag
 * and get a SystemCheckListener. Each filled row also gets a SystemItemClickListener.
 */
package com.ralralia.clean.lite.ui;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

public class SystemAppAdapter extends com.ralralia.clean.lite.func.adapter.AppListAdapter2 {

    final SystemAppFragment fragment;

    public SystemAppAdapter(SystemAppFragment fragment, Context context, PackageListPage dataManager) {
        super(context, dataManager);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemAppViewHolder holder = null;
        // The item comes from the inherited getItem, which is called before the view is inflated
        // or reused.
        PackageItem item = (PackageItem) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.system_app_item, null);
            holder = new SystemAppViewHolder(fragment);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.title);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.uninstall_check);
            convertView.setTag(holder);
        } else {
            holder = (SystemAppViewHolder) convertView.getTag();
        }
        if (item != null) {
            try {
                holder.iconView.setTag("pkg:" + item.getPackageName());
                holder.iconView.setBackgroundDrawable(null);
                holder.iconView.setBackgroundDrawable(manager.display("pkg:" + item.getPackageName(),
                        new SystemIconCallback(this, holder.iconView)));
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.nameText.setText(item.getSortName());

                String appSize = Formatter.formatFileSize(context, item.getTotalSize());
                holder.sizeText.setText(appSize);

                // Only non-system items can be checked, and their checkbox tag is what
                // SystemAppFragment.onItemClick reads to find the item.
                if (item.isSystem()) {
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(item.isSelected());
                    holder.checkBox.setTag(item);
                    holder.checkBox.setOnClickListener(new SystemCheckListener(this));
                }
                convertView.setOnClickListener(new SystemItemClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

}
