/*
 * Row holder for the process list that extends the drag-list ViewHolder with the row's own views;
 * it reads the bound AppProcessItem from its tag, either to open the detail dialog or to label the
 * action texts.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.ViewHolder;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;

class ProcessItemHolder extends ViewHolder {
    ImageView icon;
    TextView nameView;
    TextView sizeView;
    TextView infoView;
    CheckBox checkBox;
    final ProcessListAdapter adapter;

    ProcessItemHolder(ProcessListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onRowClick() {
        // The tag is set by ProcessListAdapter.getView before any click can arrive; a null tag
        // makes the click do nothing.
        AppProcessItem item = (AppProcessItem) getTag();
        if (null != item) {
            adapter.activity.dialogHelper.showProcessDetailDialog(adapter.activity.cleaner, item);
        }
    }

    public void refreshLabels() {
        AppProcessItem item = (AppProcessItem) getTag();
        if (null != item) {
            // LOCK items get the lock label as primary text and all others the ignore label, while
            // the secondary text is always the select label.
            if (item.getProtectLevel() == ProtectLevel.LOCK) {
                primaryText.setText(adapter.activity.getString(R.string.lbl_lock));
            } else {
                primaryText.setText(adapter.activity.getString(R.string.lbl_boost_ignore));
            }
            secondaryText.setText(adapter.activity.getString(R.string.lbl_boost_select));
        }
    }
}
