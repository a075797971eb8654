/*
 * Holds the four views of an autostart row so recycled rows skip findViewById; the activity
 * reference is set once at construction.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.TextView;

class AutoStartViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView summaryView;
    public ImageView statusView;
    final AutoStartActivity activity;

    AutoStartViewHolder(AutoStartActivity activity) {
        this.activity = activity;
    }
}
