/*
 * On a row click, records the clicked item and row view on the activity, builds a pm command for
 * the component as package/class, and passes it with the activity's handler to AutoStartManager.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.lite.func.appscan.ComponentItem;
import com.ralralia.clean.lite.func.dialog.AutoStartManager;

class AutoStartItemClickListener implements AdapterView.OnItemClickListener {

    final AutoStartActivity activity;

    AutoStartItemClickListener(AutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComponentItem componentItem = AutoStartManager.getInstance().items.get(position);
        // model and rootView are set before forceStop because the handler's message 1 redraws
        // exactly these.
        this.activity.model = componentItem;
        this.activity.rootView = view;
        String command = new StringBuilder(componentItem.component.getPackageName()).append("/")
                .append(componentItem.component.getClassName()).toString();
        // A selected item gets "pm disable", an unselected one "pm enable"; e.g. package
        // com.example.app with class com.example.app.BootReceiver gives "pm disable
        // com.example.app/com.example.app.BootReceiver".
        command = componentItem.selected ? "pm disable " + command : "pm enable " + command;
        AutoStartManager.getInstance().forceStop(this.activity, command, this.activity.handler);
    }
}
