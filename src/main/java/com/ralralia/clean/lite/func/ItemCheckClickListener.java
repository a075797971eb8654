/*
 * Checkbox handler for a process row that toggles the item's whitelist membership, then refreshes
 * the activity's action text.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;

/**
 * 复选框单击监听
 */
class ItemCheckClickListener implements View.OnClickListener {
    final ProcessListAdapter adapter;

    ItemCheckClickListener(ProcessListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // ProcessListAdapter stores the row's AppProcessItem as the checkbox tag during getView.
        AppProcessItem item = (AppProcessItem) v.getTag();

        if (null != item) {
            // A WHITE item is taken off the whitelist; any other level, LOCK included, is added to
            // it.
            if (item.getProtectLevel() == ProtectLevel.WHITE) {
                adapter.activity.cleaner.removeFromWhiteList(item);
            } else {
                adapter.activity.cleaner.addWhitelist(item);
            }
            adapter.activity.updateActionText();
        }
    }
}
