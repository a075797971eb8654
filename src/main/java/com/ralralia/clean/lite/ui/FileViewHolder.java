/*
 * Holds the view references found once per inflated file row in FileListAdapter, plus the host, so
 * rebinding a recycled row skips repeated findViewById calls.
 */
package com.ralralia.clean.lite.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.ViewHolder;

class FileViewHolder extends ViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView labelView;
    TextView sizeView;
    LinearLayout detailLayout;
    CheckBox checkBox;
    final CacheHost fragment;
    FileViewHolder(CacheHost fragment) {
        this.fragment = fragment;
    }
}
