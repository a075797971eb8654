/*
 * Holds one permission row's child views for reuse. PermissionAppsAdapter fills icon, nameText and
 * checkBox, and the other fields are never set there.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PermissionAppsViewHolder {
    RelativeLayout container;
    TextView nameText;
    TextView sizeText;
    ImageView icon;
    ImageView badgeIcon;
    CheckBox checkBox;

    protected PermissionAppsViewHolder() {
    }
}
