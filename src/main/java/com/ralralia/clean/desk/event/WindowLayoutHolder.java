package com.ralralia.clean.desk.event;

import android.view.WindowManager;

/**
 * A drag of the floating ball started (CleanFloatView): FloatService shows the drop target.
 */
public class WindowLayoutHolder {

    private WindowManager.LayoutParams params;

    public WindowLayoutHolder(WindowManager.LayoutParams params) {
        this.params = params;
    }

}
