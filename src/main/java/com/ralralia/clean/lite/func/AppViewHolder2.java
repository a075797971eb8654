/*
 * Holds one app row's inflated child views so that getView looks them up only once, plus a
 * reference to the owning adapter.
 */
package com.ralralia.clean.lite.func;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * App列表行ViewHolder
 */
class AppViewHolder2 {
    final AppListAdapter2 adapter;
    ImageView iconView;
    TextView nameText;
    RelativeLayout badgeLayout;
    ImageView lockIcon;

    AppViewHolder2(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
