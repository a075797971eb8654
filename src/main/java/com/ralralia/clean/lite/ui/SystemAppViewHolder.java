package com.ralralia.clean.lite.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache stored as the row tag. checkBox's tag holds the bound PackageItem.
 */
class SystemAppViewHolder {

    ImageView iconView;
    TextView nameText;
    TextView sizeText;
    CheckBox checkBox;

    final SystemAppFragment fragment;

    SystemAppViewHolder(SystemAppFragment fragment) {
        this.fragment = fragment;
    }
}
