/*
 * Adapter for the boost process list that reads its rows straight from the activity's cleaner, so
 * it keeps no list of its own and reflects the cleaner's contents on every call. getView inflates
 * or reuses a row, binds the name, formatted cache size, check state and protection colour, starts
 * an asynchronous icon load keyed by process name, and wires the checkbox and right view to the
 * whitelist and detail handlers.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

class ProcessListAdapter extends BaseAdapter {
    final ProcessActivity activity;

    public ProcessListAdapter(ProcessActivity activity) {
        this.activity = activity;
    }

    private ImageLoader iconCache = ImageLoader.getInstance();

    @Override
    public int getCount() {
        // Before the cleaner exists the list reports no rows, so getView is never asked for one.
        if (null == activity.cleaner) {
            return 0;
        } else {
            return activity.cleaner.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Relies on the cleaner being set, which getCount ensures before any position is
        // requested.
        return activity.cleaner.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle; its holder is kept as the
        // view's tag and read back below.
        if (null == convertView) {
            ProcessItemHolder holder = new ProcessItemHolder(this);
            convertView = activity.inflater.inflate(R.layout.process_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.list_process_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_process_size);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_check);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_process_item_check);
            holder.primaryText = (TextView) convertView.findViewById(R.id.tv_dcp_primary);
            holder.secondaryText = (TextView) convertView.findViewById(R.id.tv_dcp_secondary);
            holder.leftView = convertView.findViewById(R.id.ll_check_parent);
            holder.rightView = convertView.findViewById(R.id.list_process_item_check_parent);

            convertView.setTag(holder);
        }
        ProcessItemHolder holder = (ProcessItemHolder) convertView.getTag();

        AppProcessItem item = activity.cleaner.getItemAt(position);
        if (null != item) {
            holder.nameView.setText(item.getDisplayName());
            // Formatter turns the cache size in bytes into a localised string with a unit.
            String size = Formatter.formatFileSize(activity, item.getCacheSize());
            holder.sizeView.setText(size);
            if (item.isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The name colour marks the protection level: the lock colour for LOCK, the whitelist
            // colour for WHITE, the default text colour otherwise.
            if (item.getProtectLevel() == ProtectLevel.LOCK) {
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.lock_red_color));
            } else if (item.getProtectLevel() == ProtectLevel.WHITE) {
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.white_yellow));
            } else {
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.on_white_lv2));
            }

            // The item becomes the checkbox tag that ItemCheckClickListener reads; listeners are
            // rebuilt on each bind so they always refer to this row's current item.
            holder.checkBox.setTag(item);
            holder.checkBox.setOnClickListener(new ItemCheckClickListener(this));
            final ImageView iconView = holder.icon;
            // The key ties the icon request to this row, because IconLoadCallback2 applies the
            // result only while the view still holds this tag.
            String key = "pkg:" + item.getProcessName();
            iconView.setTag(key);
            Drawable drawable = iconCache.display(key, new IconLoadCallback2(this, iconView));
            // A cached drawable is shown at once; otherwise the callback sets it when loading
            // finishes.
            if (null != drawable) {
                iconView.setImageDrawable(drawable);
            }

            // The holder's tag must be set before refreshLabels and onRowClick, since both read
            // the item from it.
            holder.setTag(item);
            holder.resetViews();
            holder.refreshLabels();
            // A click on the right view opens the process detail dialog through the holder.
            holder.getRightView().setOnClickListener(new ItemRowClickListener(this, holder));

        }
        return convertView;
    }
}
