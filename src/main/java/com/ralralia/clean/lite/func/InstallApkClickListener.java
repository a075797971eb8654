/*
 * Handles the install dialog buttons; the action code given at construction decides what a click
 * does.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.util.FileUtils;

/**
 * 安装对话框按钮点击事件
 */
public class InstallApkClickListener implements View.OnClickListener {
    private int action = 0;
    final InstallApkActivity activity;

    public InstallApkClickListener(InstallApkActivity activity, int val) {
        this.activity = activity;
        action = val;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Deletes the file at the activity's apkPath and ignores any failure, then finishes
            // with result 2.
            case 0:
                try {
                    FileUtils.deleteFile(activity.apkPath);
                } catch (Exception e) {
                }
                activity.setResult(2);
                activity.finish();
                break;
            case 1:
                activity.setResult(1);
                activity.finish();
                break;
            // Closes without setting a result; codes other than 0, 1 and 2 do nothing.
            case 2:
                activity.finish();
                break;
        }
    }
}
