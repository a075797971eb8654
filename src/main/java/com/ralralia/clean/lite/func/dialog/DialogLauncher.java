/*
 * Shows a ConfirmDialog styled with CustomDialog and reports the confirmed flag as it stands when
 * show returns.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;

import com.ralralia.clean.lite.R;

public class DialogLauncher {
    private ConfirmDialog dialog;
    private Context context;
    private boolean confirmed;

    public DialogLauncher(Context context) {
        this.context = context;
    }
    
    /**
     * Uses the context passed here rather than the one given to the constructor.
     */
    public boolean showDialog(Context context, final ConfirmListener confirm) {
        dialog = new ConfirmDialog(this, context, confirm, R.style.CustomDialog);
        dialog.show();
        return confirmed;
    }
}
