/*
 * Renders TaggedItem Wi-Fi entries as rows with the network name, a status line and a checkbox
 * whose state lives in each item's selectable flag. The status is chosen in order: checked items
 * read as connected, hidden items as saved or hidden, and all others as available.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.adapter.BaseListAdapter;
import com.ralralia.clean.lite.func.appscan.TaggedItem;

class WifiListAdapter extends BaseListAdapter<TaggedItem>{

    final WifiActivity activity;

    public WifiListAdapter(WifiActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WifiViewHolder holder = null;
        if(convertView == null){
            holder = new WifiViewHolder(this);
            convertView = inflater.inflate(R.layout.lay_wifi_item, parent, false);
            holder.title = (TextView)convertView.findViewById(R.id.name);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checker);
            convertView.setTag(holder);
        }else{
            holder = (WifiViewHolder) convertView.getTag();
        }
        TaggedItem item = this.getItem(position);
        // key holds the network name, while title is used only to pick the hidden-network status
        // text.
        holder.title.setText(item.key);
        if(item.checked){
            holder.summary.setText(R.string.wifi_connected);
        }else if(item.hidden){
            // A hidden item whose title is exactly "[ESS]", ignoring case, is shown as saved; any
            // other hidden item is shown as hidden.
            if("[ESS]".equalsIgnoreCase(item.title)){
                holder.summary.setText(R.string.wifi_saved);
            }else{
                holder.summary.setText(R.string.wifi_hidden);
            }
        }else{
            holder.summary.setText(R.string.wifi_available);
        }
        // The new listener is set before setChecked. Otherwise setChecked would fire the recycled
        // row's old listener and write this item's state into the item that row showed before.
        holder.checkBox.setOnCheckedChangeListener(new WifiCheckedListener(this, item));
        holder.checkBox.setChecked(item.selectable);
        return convertView;
    }
}
