/*
 * Caches the icon, label and checkbox of one PermissionAdapter row.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class PermissionViewHolder {
    ImageView iconView;
    TextView nameText;
    CheckBox checkBox;

    protected PermissionViewHolder() {
    }
}
