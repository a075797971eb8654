/*
 * Turns app-internal broadcasts into calls on the PackageMemoryManager singleton. The calls record
 * per-package clean times, clear those times, set checked and unchecked marks, and change the
 * label language. BaseApplication.onCreate registers this receiver with a filter for exactly these
 * six action strings.
 */
package com.ralralia.clean.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralralia.clean.lite.cache.PackageMemoryManager;

import java.util.ArrayList;

class ActionReceiver extends BroadcastReceiver {
    final BaseApplication app;

    public ActionReceiver(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The checks ignore case, but IntentFilter matches action strings exactly, so only the
            // spellings added to the filter arrive here.
            if (action.equalsIgnoreCase("ACTION_UPDATE_PKGMEM")) {
                String pkgName = intent.getStringExtra("pkgname");
                // A missing extra gives 0. PackageMemoryManager.checkRecentlyCleaned skips any
                // entry whose cleanTime is not above 0, so a 0 time never counts as recent.
                Long cleanTime = intent.getLongExtra("pkgtime", 0L);
                if (pkgName != null) {
                    // The level is always 0 here. Each broadcast adds one to pendingCount, even
                    // when it repeats a package already recorded.
                    PackageMemoryManager.getInstance().recordCleanTime(pkgName, 0, cleanTime);
                }
            } else if (action.equalsIgnoreCase("ACTION_UPDATE_PKGMEMEX")) {
                // A missing list extra gives null and the broadcast is ignored. An empty list
                // changes nothing but still reaches updateCleanTime.
                ArrayList<String> pkgNameList = intent.getStringArrayListExtra("pkglist");
                Long cleanTime = intent.getLongExtra("pkgtime", 0L);
                if (pkgNameList != null) {
                    PackageMemoryManager.getInstance().updateCleanTime(pkgNameList, null, cleanTime);
                }
            } else if (action.equalsIgnoreCase("ACTION_CLEAR_PKGMEM")) {
                // Only the clean times and pendingCount are reset. Checked marks, labels and
                // cleaned sizes stay.
                PackageMemoryManager.getInstance().resetCounters();
            } else if (action.equalsIgnoreCase("ACTION_PACKAGE_INSTALL_MY")) {
                String pkgName = intent.getStringExtra("package");
                if (pkgName != null) {
                    // Strips the 8-character "package:" prefix, so "package:com.example.app"
                    // becomes "com.example.app". Names without the prefix pass unchanged.
                    if (pkgName.startsWith("package:")) {
                        pkgName = pkgName.substring(8);
                    }
                    PackageMemoryManager.getInstance().setChecked(pkgName);
                }
            } else if (action.equalsIgnoreCase("ACTION_LANG_SET")) {
                String language = intent.getStringExtra("lang");
                PackageMemoryManager.getInstance().setLanguage(language);
            } else if (action.equalsIgnoreCase("ACTION_PACKAGE_REMOVE_MY")) {
                String pkgName = intent.getStringExtra("package");
                if (pkgName != null) {
                    if (pkgName.startsWith("package:")) {
                        pkgName = pkgName.substring(8);
                    }
                    PackageMemoryManager.getInstance().setUnchecked(pkgName);
                }
            }
        }
    }
}
