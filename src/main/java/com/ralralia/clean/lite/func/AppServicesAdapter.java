/*
 * Lists the activity's service entries, showing either the disabled ones (priority above 1) or the
 * rest, according to activity.showDisabled. Each row shows the short class name in a color for its
 * state, the full name and a priority icon. A click on the row starts a ComponentToggleTask for
 * that entry. The filtered list is rebuilt on every count or position lookup, so changing a
 * priority or the tab flag and then notifying the adapter moves an entry.
 */
package com.ralralia.clean.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ServiceEntry;

import java.util.ArrayList;
import java.util.List;

class AppServicesAdapter extends BaseAdapter{

    final AppServicesActivity activity;
    private LayoutInflater inflater; // 布局填充器

    public AppServicesAdapter(AppServicesActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public ServiceEntry getEntry(int id)
    {
        // Positions index the freshly filtered list, the same one getCount measures, not
        // activity.services itself.
        return shownServices().get(id);
    }

    // The services of the chosen tab: priority above 1 (disabled) on the disabled tab, the rest on
    // the enabled tab.
    private List<ServiceEntry> shownServices() {
        List<ServiceEntry> shown = new ArrayList<ServiceEntry>();
        for (ServiceEntry entry : activity.services) {
            if ((entry.getPriority() > 1) == activity.showDisabled) {
                shown.add(entry);
            }
        }
        return shown;
    }

    @Override
    public int getCount() {
        // A null or empty service list counts as zero rows before any filtering.
        return ((activity.services==null||activity.services.isEmpty())) ? 0 : shownServices().size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceEntry entry = getEntry(position);
        ServiceViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_app_service, null);
            holder = new ServiceViewHolder(activity);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.descView = (TextView)convertView.findViewById(R.id.description);
            holder.iconView = (ImageView)convertView.findViewById(R.id.state_icon);
            convertView.setTag(holder);
        }else{
            holder = (ServiceViewHolder)convertView.getTag();
        }
        String name = entry.getInfo().name;
        // Keeps the text after the last dot, so "com.app.SyncService" shows as "SyncService". A
        // name without a dot gives lastIndexOf -1, hence index 0 and the whole name.
        holder.nameView.setText(name.substring(name.lastIndexOf(".")+1));
        holder.descView.setText(name);
        // Disabled entries are gray; enabled ones are red when marked system and green otherwise.
        if(entry.getPriority()>1){
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.bg_gray));
        }else{
            if(entry.isSystem()){
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.bg_red));
            }else{
                holder.nameView.setTextColor(activity.getResources().getColor(R.color.bg_green));
            }
        }
        holder.iconView.setImageResource(AppServicesActivity.getPriorityIcon(activity, entry.getPriority()));
        // A new listener is set on every bind so that a recycled row toggles the entry it now
        // shows.
        holder.layout.setOnClickListener(new ServiceClickListener(this, entry));
        return convertView;
    }

}
