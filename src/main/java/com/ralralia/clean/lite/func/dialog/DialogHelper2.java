/*
 * Acts as the factory for the app's dialogs. Each show method builds a fresh dialog with itself as
 * owner, sets cancel behaviour and shows it, keeping the newest instance in a field so later calls
 * can query or dismiss it. Dialogs call back into it: AppDetailDialog uses buildPmCommand and
 * runTask, TextDialog closes through dismissTextDialog, and SizeProgressDialog clears sizeDialog
 * when closed. Showing another dialog of the same kind overwrites the field without dismissing the
 * dialog it held.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.ApkCleanTask;
import com.ralralia.clean.lite.func.scan.CleanScanPage;
import com.ralralia.clean.lite.func.scan.PackageEnableTask;
import com.ralralia.clean.lite.func.scan.PackageListPage;
import com.ralralia.clean.lite.func.scan.ProcessCleaner;
import com.ralralia.clean.lite.func.scan.TaskListener;

public class DialogHelper2 {
    /**
     * Used by the show methods that take no Context argument. showSizeDialog casts it to Activity,
     * so that method needs an Activity here.
     */
    private Context context;
    private ColorPickerDialog scanDialog;
    private Dialog textDialog;
    private Dialog buttonDialog;
    private AppDetailDialog2 confirmDialog;
    private Dialog processDialog;
    private Dialog appDetailDialog;
    /**
     * Package-private so SizeProgressDialog can set it to null when its buttons close it.
     */
    Dialog sizeDialog;
    private OptionDialog waitDialog;
    private Dialog itemActionDialog;
    private Dialog actionDialog;
    private MessageDialog2 loadingDialog;
    private PermissionListDialog permissionListDialog;

    public DialogHelper2(Context context) {
        this.context = context;
    }

    /**
     * Builds a pm enable/disable command for a component and appends "__"
     * and a suffix.
     * 
     * @param pkgName
     *            package name
     * @param actName
     *            component name
     * @param sName
     *            suffix appended after "__"
     * @param enabled
     *            true builds a disable command, false an enable command
     */
    public String buildPmCommand(String pkgName, String actName, String sName,
            boolean enabled) {
        String cmpName = pkgName + "/" + actName;
        String ret = enabled ? "pm disable " + cmpName : "pm enable " + cmpName;
        // Example: ("a.b", "Main", "x", false) returns "pm enable a.b/Main__x"; with enabled true
        // it would start with "pm disable".
        return ret += "__" + sName;
    }

    /**
     * Builds a pm enable/disable command for a component.
     * 
     * @param pkgName
     *            package name
     * @param actName
     *            component name
     * @param enabled
     *            true builds a disable command, false an enable command
     */
    public String buildPmCommand(String pkgName, String actName, boolean enabled) {
        String cmpName = pkgName + "/" + actName;
        // Example: ("a.b", "Main", true) returns "pm disable a.b/Main" with no suffix;
        // AppDetailDialog uses this form.
        return enabled ? "pm disable " + cmpName : "pm enable " + cmpName;
    }

    public void showSizeDialog(long defSize, long defCount, long cacheSize,
            long cacheCount, long appSize, long dataCount) {
        // The cast throws ClassCastException if the helper was built with a non-Activity context.
        // The isFinishing check avoids showing a dialog over an activity that is closing.
        Activity activity = (Activity) this.context;
        if (activity != null && !activity.isFinishing()) {
            // Every call builds a new dialog rather than reusing the previous one. The field is
            // cleared first, so it stays null if building the dialog throws.
            sizeDialog = null;
            this.sizeDialog = new SizeProgressDialog(this, this.context,
                    R.style.SizeDialog, defSize, defCount, cacheSize,
                    cacheCount, appSize, dataCount);

            // Back and outside touch both close it, but only its own buttons clear the field; a
            // cancel leaves the field pointing at the closed dialog.
            this.sizeDialog.setCancelable(true);
            this.sizeDialog.setCanceledOnTouchOutside(true);
            if (sizeDialog != null && !sizeDialog.isShowing())
                sizeDialog.show();
        }

    }

    public void showWaitDialog(Context context) {
        waitDialog = new OptionDialog(this, context);
        waitDialog.setCancelable(true);
        waitDialog.setCanceledOnTouchOutside(true);
        // Only a cancel (back or outside touch) reaches DialogCancelListener; a plain dismiss does
        // not record the first-run state.
        waitDialog.setOnCancelListener(new DialogCancelListener(this));
        waitDialog.show();
    }

    public void showConfirmDialog(Context context, AppEntry entry,
            DialogCallback callback) {
        confirmDialog = new AppDetailDialog2(this, context, entry, callback);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
    }

    public void showPermissionListDialog(Context context,
            PackageItem packageInfo, DialogCallback callback) {
        permissionListDialog = new PermissionListDialog(this, context,
                packageInfo, callback);
        permissionListDialog.setCancelable(true);
        permissionListDialog.setCanceledOnTouchOutside(true);
        permissionListDialog.show();
    }

    public void showLoadingDialog(Context context, String message,
            ConfirmCallback callback) {
        this.loadingDialog = new MessageDialog2(this, context, message, callback);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public void showItemActionDialog(ApkCleanTask callback, ApkItem apkInfo) {
        itemActionDialog = new ItemActionDialog(this, this.context,
                R.style.TrashClearDialog, callback, apkInfo);
        itemActionDialog.setCancelable(true);
        itemActionDialog.setCanceledOnTouchOutside(true);
        itemActionDialog.show();
    }

    public void showActionDialog(PackageListPage caller, PackageItem appInfo) {
        actionDialog = new ItemDetailDialog(this, this.context,
                R.style.TrashClearDialog, caller, appInfo);
        actionDialog.setCancelable(true);
        actionDialog.setCanceledOnTouchOutside(true);
        actionDialog.show();
    }

    public void showProcessDetailDialog(ProcessCleaner caller,
            AppProcessItem appInfo) {
        this.processDialog = new FileDetailDialog(this, this.context,
                R.style.TrashClearDialog, caller, appInfo);
        processDialog.setCancelable(true);
        processDialog.setCanceledOnTouchOutside(true);
        processDialog.show();
    }

    public void showProcessDetailDialog(CleanScanPage caller, AppProcessItem appInfo) {
        this.processDialog = new FileDetailDialog(this, this.context,
                R.style.TrashClearDialog, caller, appInfo);
        processDialog.setCancelable(true);
        processDialog.setCanceledOnTouchOutside(true);
        processDialog.show();
    }

    public void showAppDetailDialog(ChildItem info, TaskListener listener) {
        appDetailDialog = new AppDetailDialog(this, this.context,
                R.style.TrashClearDialog, info, listener);
        appDetailDialog.setCancelable(true);
        appDetailDialog.setCanceledOnTouchOutside(true);
        appDetailDialog.show();
    }

    public void showScanDialog(DialogCallback callback) {
        scanDialog = new ColorPickerDialog(this, context,
                R.style.TrashScanDialog, callback);
        // showFullscreen is used instead of show(), and no cancel flags are set for this dialog.
        scanDialog.showFullscreen();
    }

    public void updateTextDialog(String message) {

        // The cast holds because every assignment to textDialog in this class stores a TextDialog.
        // The isShowing guard ensures onCreate has run, so showMessage finds its message view set.
        if (textDialog != null && textDialog.isShowing()) {
            TextDialog td = (TextDialog) textDialog;
            td.showMessage(message);
        }
    }

    /**
     * Handler and listener are attached before execute so the task has them from its start; the
     * two-argument overload below leaves the handler unset.
     */
    public void runTask(String cmd, Handler handler, TaskListener listener) {
        PackageEnableTask task = new PackageEnableTask(cmd);
        task.setHandler(handler);
        task.setListener(listener);
        task.execute();
    }

    public void runTask(String cmd, TaskListener listener) {
        PackageEnableTask task = new PackageEnableTask(cmd);
        task.setListener(listener);
        task.execute();
    }

    public void showTextDialog(String title, String message) {
        textDialog = new TextDialog(this, context, R.style.TrashClearDialog,
                title, message);
        textDialog.show();
    }

    public void showButtonDialog(String title, String message,
            View.OnClickListener clickListener) {
        buttonDialog = new MessageDialog(this, context,
                R.style.TrashClearDialog, title, message, clickListener);
        buttonDialog.show();
    }

    public void showButtonDialog(String title, String message,
            View.OnClickListener clickListener, boolean showDivider) {
        buttonDialog = new MessageDialog(this, context,
                R.style.TrashClearDialog, title, message, clickListener,
                showDivider);
        buttonDialog.show();
    }

    /**
     * isCancel drives both back-key and outside-touch cancelling; the two-argument overload keeps
     * the Dialog defaults.
     */
    public void showTextDialog(String title, String message, boolean isCancel) {
        textDialog = new TextDialog(this, context, R.style.TrashClearDialog,
                title, message);
        textDialog.setCancelable(isCancel);
        textDialog.setCanceledOnTouchOutside(isCancel);
        textDialog.show();
    }

    public void showTextDialog(String title, String message, boolean isCancel,
            DialogCallback callback) {
        textDialog = new TextDialog(this, context, R.style.TrashClearDialog,
                title, message, callback);
        textDialog.setCancelable(isCancel);
        textDialog.setCanceledOnTouchOutside(isCancel);
        textDialog.show();
    }

    public boolean isTextDialogShowing() {
        return (textDialog != null) && textDialog.isShowing();
    }

    /**
     * With no title or button text, TextDialog hides its button and keeps the layout's title; text
     * arrives later through updateTextDialog.
     */
    public void showEmptyTextDialog() {
        textDialog = new TextDialog(this, context, R.style.TrashClearDialog);
        textDialog.show();
    }

    public void showButtonDialog(String message) {
        buttonDialog = new MessageDialog(this, context,
                R.style.TrashClearDialog, message);
        buttonDialog.show();
    }

    public void showButtonDialog(String title, String message) {
        // A null listener makes MessageDialog show only its close button.
        this.showButtonDialog(title, message, null);
    }

    public void dismissTextDialog() {
        // dismiss can throw IllegalArgumentException, for instance when the window is no longer
        // attached; it is printed. The field is cleared only after a successful dismiss, so after
        // an exception it still holds the old dialog.
        if (textDialog != null && textDialog.isShowing()) {
            try {
                textDialog.dismiss();
                textDialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isButtonDialogShowing() {
        return (buttonDialog != null) && buttonDialog.isShowing();
    }

    public void dismissButtonDialog() {
        // Unlike dismissTextDialog, the field is kept after dismissal, and isButtonDialogShowing
        // then returns false through isShowing. An IllegalArgumentException here is swallowed
        // without logging.
        if (buttonDialog != null && buttonDialog.isShowing()) {
            try {
                buttonDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public void dismissScanDialog() {
        // Same pattern as dismissTextDialog: the field is cleared only after dismiss returns
        // normally.
        if (scanDialog != null && scanDialog.isShowing()) {
            try {
                scanDialog.dismiss();
                scanDialog = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
