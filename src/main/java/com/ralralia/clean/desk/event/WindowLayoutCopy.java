package com.ralralia.clean.desk.event;

import android.view.WindowManager;

/**
 * The floating ball was let go (CleanFloatView): over the drop target it cleans, elsewhere the
 * target goes away. Not a subclass of WindowParamsEvent, since the bus delivers to supertypes.
 */
public class WindowLayoutCopy {

    private WindowManager.LayoutParams params;

    public WindowLayoutCopy(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

}
