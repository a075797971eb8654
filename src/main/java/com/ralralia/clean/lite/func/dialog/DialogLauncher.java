package com.ralralia.clean.lite.func.dialog;

import android.content.Context;

public class DialogLauncher {
    private ConfirmDialog dialog;
    private Context context;
    private boolean confirmed;

    public DialogLauncher(Context context) {
        this.context = context;
    }
    
    public boolean showDialog(Context context, final ConfirmListener confirm) {
        dialog = new ConfirmDialog(this, context, confirm, 2131427366);
        dialog.show();
        return confirmed;
    }
}
