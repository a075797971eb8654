/*
 * Copies a checkbox's checked state into the bound TaggedItem's selectable flag. The selection
 * therefore stays with the items rather than with recycled row views.
 */
package com.ralralia.clean.lite.func;

import android.widget.CompoundButton;

import com.ralralia.clean.lite.func.appscan.TaggedItem;

class WifiCheckedListener implements CompoundButton.OnCheckedChangeListener{

    final WifiListAdapter adapter;
    final TaggedItem item;

    WifiCheckedListener(WifiListAdapter adapter, TaggedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.selectable = isChecked;
    }
}
