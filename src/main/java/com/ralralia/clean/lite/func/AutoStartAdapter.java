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

/**
 * Lists AutoStartManager's items. It reads the singleton's list on every call and keeps none of
 * its own.
 */
public class AutoStartAdapter extends BaseAdapter {
    final AutoStartActivity activity;
    private LayoutInflater inflater;

    public AutoStartAdapter(AutoStartActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity.context);
    }

    @Override
    public int getCount() {
        // Reports an empty list while a scan runs, so no row is requested from a list that is
        // still changing.
        if (AutoStartManager.getInstance().scanning) {
            return 0;
        }
        return AutoStartManager.getInstance().items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        if (AutoStartManager.getInstance().scanning) {
            return Integer.valueOf(0);
        }
        return AutoStartManager.getInstance().items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ComponentItem componentItem = (ComponentItem) getItem(paramInt);
        AutoStartViewHolder holder;

        if (paramView == null) {
            paramView = inflater.inflate(R.layout.installed_app_item, null);
            holder = new AutoStartViewHolder(this.activity);
            holder.iconView = ((ImageView) paramView.findViewById(R.id.app_icon));
            holder.titleView = ((TextView) paramView.findViewById(R.id.app_title));
            holder.summaryView = ((TextView) paramView.findViewById(R.id.app_summary));
            holder.statusView = ((ImageView) paramView.findViewById(R.id.status_icon));
            paramView.setTag(holder);
        } else {
            holder = (AutoStartViewHolder) paramView.getTag();
        }

        // Status is set from selected on every bind, because a recycled row keeps the previous
        // item's state.
        this.activity.updateItemView(componentItem.selected, holder);

        holder.iconView.setImageDrawable(componentItem.icon);
        // The title shows the package name; summaryView is not set here.
        holder.titleView.setText(componentItem.packageName);

        return paramView;
    }

}
