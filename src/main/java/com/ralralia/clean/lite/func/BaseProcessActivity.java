/*
 * Base activity that offers one shared indeterminate progress dialog and two empty hooks,
 * onRefresh and onFinish, for subclasses, with messages routed through BaseProcessHandler.
 */
package com.ralralia.clean.lite.func;

import android.app.ProgressDialog;
import android.os.Handler;

import com.ralralia.clean.lite.func.activity.BaseActivity;

public class BaseProcessActivity extends BaseActivity {

    protected ProgressDialog progressDialog = null;
    String pendingTitle, pendingMessage;

    public Handler handler = new BaseProcessHandler(this);

    // Hook for subclasses
    public void onRefresh() {
    }

    // Hook for subclasses
    public void onFinish() {
    }

    /**
     * Only one dialog exists at a time; a call while one is showing keeps the old title and
     * message.
     */
    public void showProgress(String title, String msg) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, msg, true);
        }
    }

    /**
     * Errors from dismiss are ignored, and the field is cleared so the next showProgress creates a
     * new dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }
    }
}
