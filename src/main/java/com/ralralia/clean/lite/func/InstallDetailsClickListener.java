/*
 * Handles the install-details dialog buttons, choosing the behaviour by the action code given at
 * construction.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 安装详情对话框按钮点击事件
 */
public class InstallDetailsClickListener implements View.OnClickListener {
    private int action = 0;
    final InstallDetailsActivity activity;

    public InstallDetailsClickListener(InstallDetailsActivity activity, int val) {
        this.activity = activity;
        action = val;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Opens the system settings page for activity.packageName. If starting it throws, the
            // error is dropped and the dialog still returns result 2 and finishes.
            case 0:
                try {
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", activity.packageName, null));
                    activity.startActivity(i);
                } catch (Exception e) {
                }
                activity.setResult(2);
                activity.finish();
                break;
            case 1:
                activity.setResult(1);
                activity.finish();
                break;
            // Finishes without a result; any other code leaves the activity open.
            case 2:
                activity.finish();
                break;
        }
    }
}
