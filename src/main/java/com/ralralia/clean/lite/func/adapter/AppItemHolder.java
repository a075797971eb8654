/*
 * Caches the icon, name, size and check-box views of one package row, so getView looks them up
 * only once per inflated view.
 */
package com.ralralia.clean.lite.func.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppItemHolder {
    final AppListAdapter adapter;
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    CheckBox checkBox;

    AppItemHolder(AppListAdapter appListAdapter) {
        this.adapter = appListAdapter;
    }
}
