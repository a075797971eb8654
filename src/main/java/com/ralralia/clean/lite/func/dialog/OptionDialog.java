/*
 * Full-screen dialog that asks the user to pick a clean option; each button stores its choice in
 * Prefs.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.DataCleaner;
import com.ralralia.clean.lite.util.Prefs;

class OptionDialog extends Dialog implements View.OnClickListener {

    final DialogHelper2 owner;
    private Context context;

    public OptionDialog(DialogHelper2 owner, Context context) {
        super(context, R.style.FullscreenDialog);
        this.owner = owner;
        // Kept for the DataCleaner.initProcessWhiteList call in onClick.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the chosen work runs, so the whitelist setup for the
        // second button runs while the dialog is already closing.
        dismiss();
        switch (v.getId()) {
            case R.id.btnCleanApp:
                // This button only stores option 2. The other button first runs
                // DataCleaner.initProcessWhiteList and then stores option 1.
                Prefs.setCleanOption(2);
                break;
            case R.id.btnOverScroll:
                DataCleaner.initProcessWhiteList(context);
                Prefs.setCleanOption(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_option);
        findViewById(R.id.btnCleanApp).setOnClickListener(this);
        findViewById(R.id.btnOverScroll).setOnClickListener(this);
    }

}
