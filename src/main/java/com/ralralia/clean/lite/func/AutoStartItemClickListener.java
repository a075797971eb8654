package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.lite.func.appscan.ComponentItem;
import com.ralralia.clean.lite.func.dialog.AutoStartManager;

class AutoStartItemClickListener implements AdapterView.OnItemClickListener {

    final AutoStartActivity activity;

    AutoStartItemClickListener(AutoStartActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ComponentItem componentItem = AutoStartManager.getInstance().items.get(i);
        // Stored so that handler message 1 can flip this item and redraw this row.
        this.activity.model = componentItem;
        this.activity.rootView = view;
        String str = new StringBuilder(componentItem.component.getPackageName()).append("/")
                .append(componentItem.component.getClassName()).toString();
        // A selected item is disabled, otherwise it is enabled; the pm argument is package/class.
        str = componentItem.selected ? "pm disable " + str : "pm enable " + str;
        AutoStartManager.getInstance().forceStop(this.activity, str, this.activity.handler);
    }
}
