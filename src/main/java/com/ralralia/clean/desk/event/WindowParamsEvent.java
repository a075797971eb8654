package com.ralralia.clean.desk.event;

import android.view.WindowManager;

/**
 * The floating ball moved while dragged (CleanFloatView): FloatService checks it against the drop
 * target.
 */
public class WindowParamsEvent {

    private WindowManager.LayoutParams params;

    public WindowParamsEvent(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

}
