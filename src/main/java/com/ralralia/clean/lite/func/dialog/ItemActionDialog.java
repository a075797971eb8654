/*
 * Shows one APK item's name and type with close, install and delete actions, dispatched by view id
 * in onClick. Install starts the installer and then closes through the close case below. Delete
 * hands the item to the ApkCleanTask and closes.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.scan.ApkCleanTask;
import com.ralralia.clean.lite.util.AppPackageUtils;

class ItemActionDialog extends Dialog implements View.OnClickListener {
    final DialogHelper2 owner;
    private Context context;
    private ApkCleanTask callback;
    private ApkItem item;

    public ItemActionDialog(DialogHelper2 _owner, Context context, int theme, ApkCleanTask callback, ApkItem apkInfo) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.callback = callback;
        this.item = apkInfo;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_file_install:
                // The installer gets the application context rather than this dialog's context.
                // item.getIconName() is passed as the path, the same string shown as the file name
                // in onCreate.
                AppPackageUtils.installApkFromPath(BaseApplication.getContext(), item.getIconName());
                // falls through: the dialog closes after starting the install
            case R.id.dialog_close_:
                // Guarded because the install case falls through here too.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.dialog_file_delete:
                // The task removes the item before the dialog closes.
                callback.removeItem(this.item);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_layout);
        TextView name = (TextView) findViewById(R.id.dialog_file_name);
        TextView type = (TextView) findViewById(R.id.dialog_file_type);
        name.setText(item.getIconName());
        String suffix = item.getSuffix();
        // A null or empty suffix shows the generic "other" type label instead.
        if (suffix != null && !"".equals(suffix)) {
            type.setText(suffix);
        } else {
            type.setText(R.string.clean_type_other);
        }
        findViewById(R.id.dialog_close_).setOnClickListener(this);
        findViewById(R.id.dialog_file_install).setOnClickListener(this);
        findViewById(R.id.dialog_file_delete).setOnClickListener(this);
    }
}
