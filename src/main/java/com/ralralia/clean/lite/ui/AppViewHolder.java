/*
 * Caches a list row's child views together with the owning fragment, so a recycled row can be
 * refilled without new view lookups.
 */
package com.ralralia.clean.lite.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {

    ImageView iconView;
    TextView nameText;
    TextView sizeText;
    TextView extraText;
    TextView statusText;
    ImageView statusIcon;

    final AppListFragment2 fragment;

    AppViewHolder(AppListFragment2 fragment) {
        this.fragment = fragment;
    }
}
