/*
 * Listens for DownloadManager completion broadcasts. When the finished id equals the one stored
 * through BaseApplication.setDownloadId, it hands the download to
 * UpdateChecker.installDownloadedApk and unregisters itself. Later completions are then ignored
 * until setDownloadId registers a new receiver.
 */
package com.ralralia.clean.lite;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.clean.util.UpdateChecker;

class DownloadReceiver extends BroadcastReceiver {
    final BaseApplication app;

    DownloadReceiver(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra gives -1, which never equals the stored default of 0.
            long downloadKey = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            if (((BaseApplication) BaseApplication.getContext()).getDownloadId() == downloadKey) {
                UpdateChecker.installDownloadedApk(app.getApplicationContext(), downloadKey);
                app.unregisterReceiver(app.downloadReceiver);
                app.downloadReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
