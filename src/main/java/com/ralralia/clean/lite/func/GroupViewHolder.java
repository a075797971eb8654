/*
 * Caches the title, count and divider views of a push group header, reused by getGroupView and
 * configureHeader.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.TextView;

class GroupViewHolder {
    TextView titleView;
    TextView countView;
    View divider;
    final PushExpandableAdapter adapter;

    GroupViewHolder(PushExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
