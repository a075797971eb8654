/*
 * Stores the AppEntry at the selected spinner position as the activity's selection. This works
 * because the spinner adapter holds itemNames sorted in the same label order as items. Clearing
 * the selection changes nothing.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.AdapterView;

class JunkSpinnerListener implements AdapterView.OnItemSelectedListener{

    final AddJunkActivity activity;

    JunkSpinnerListener(AddJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedItem = this.activity.items.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
