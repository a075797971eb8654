package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches one Wi-Fi row's views; stored as the row view's tag.
 */
class WifiViewHolder{

    TextView title;
    TextView summary;
    CheckBox checkBox;
    final WifiListAdapter adapter;

    WifiViewHolder(WifiListAdapter adapter){
        this.adapter = adapter;
    }
}
