/*
 * Presents the shared AutoStartManager item list as rows for AutoStartActivity, reading the
 * singleton on every call instead of keeping its own copy. While the manager reports scanning, the
 * list has zero rows, and rows appear once scanning clears and the adapter is notified. Each row
 * shows the component's icon and package name, with the selected state drawn by the activity's
 * updateItemView.
 */
package com.ralralia.clean.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ComponentItem;
import com.ralralia.clean.lite.func.dialog.AutoStartManager;

public class AutoStartAdapter extends BaseAdapter {
    final AutoStartActivity activity;
    private LayoutInflater inflater;

    public AutoStartAdapter(AutoStartActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity.context);
    }

    @Override
    public int getCount() {
        // With a count of zero during a scan, the list does not ask getView for any row.
        if (AutoStartManager.getInstance().scanning) {
            return 0;
        }
        return AutoStartManager.getInstance().items.size();
    }

    @Override
    public Object getItem(int position) {
        if (AutoStartManager.getInstance().scanning) {
            return Integer.valueOf(0);
        }
        return AutoStartManager.getInstance().items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not distinguish items.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComponentItem componentItem = (ComponentItem) getItem(position);
        AutoStartViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the row root's layout params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.installed_app_item, null);
            holder = new AutoStartViewHolder(this.activity);
            holder.iconView = ((ImageView) convertView.findViewById(R.id.app_icon));
            holder.titleView = ((TextView) convertView.findViewById(R.id.app_title));
            holder.summaryView = ((TextView) convertView.findViewById(R.id.app_summary));
            holder.statusView = ((ImageView) convertView.findViewById(R.id.status_icon));
            convertView.setTag(holder);
        } else {
            holder = (AutoStartViewHolder) convertView.getTag();
        }

        // The activity decides how the selected flag is drawn into the holder's views.
        this.activity.updateItemView(componentItem.selected, holder);

        holder.iconView.setImageDrawable(componentItem.icon);
        holder.titleView.setText(componentItem.packageName);

        return convertView;
    }

}
