package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;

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
        AppProcessItem item = (AppProcessItem) v.getTag();

        if (null != item) {
            // The check box toggles whether the process is killed; the whitelist is offered by
            // the row dialog.
            adapter.activity.cleaner.toggleSelected(item);
            // The action text is refreshed after every toggle.
            adapter.activity.updateActionText();
        }
    }
}
