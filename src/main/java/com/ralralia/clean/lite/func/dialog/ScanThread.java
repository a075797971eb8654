/*
 * Fills AutoStartManager's items and counters with the non-system receivers that PackageManager
 * resolves for BOOT_COMPLETED, then sends message 0 to the handler. Items are keyed by app label,
 * so an app with several such receivers is listed once and an app labelled like this app is left
 * out. Each item's selected flag records whether its component is not explicitly disabled.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ComponentItem;

import java.util.List;

class ScanThread extends Thread {
    final AutoStartManager manager;
    final Context context;
    final Handler handler;

    ScanThread(AutoStartManager manager, Context context, Handler handler) {
        this.manager = manager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        manager.scanning = true;
        // Counters reset together with items so a rescan starts from zero.
        manager.totalCount = manager.disabledCount = manager.enabledCount = 0;
        manager.items.clear();
        PackageManager pm = context.getPackageManager();

        // 使用PackageManager扫描开机自启列表
        Intent intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // GET_DISABLED_COMPONENTS also returns receivers that were disabled, which the check below
        // counts as disabled rather than dropping.
        List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
        for (ResolveInfo info : list) {
            ApplicationInfo ai = info.activityInfo.applicationInfo;
            String label = pm.getApplicationLabel(ai).toString();
            boolean isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // containsLabel checks labels, so of two apps with the same label only the first
            // receiver found is kept.
            if (!isSystem && !manager.containsLabel(label) && !context.getResources().getString(R.string.app_label).equals(label)) {
                ComponentItem item = new ComponentItem();
                item.packageName = label;
                item.component = new ComponentName(ai.packageName, info.activityInfo.name);
                // Only DISABLED counts as disabled; DEFAULT, ENABLED and the other states count as
                // enabled.
                if (pm.getComponentEnabledSetting(item.component) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    item.selected = true;
                    manager.enabledCount++;
                } else {
                    item.selected = false;
                    manager.disabledCount++;
                }
                manager.items.add(item);
            }
        }

        // Here totalCount equals enabledCount plus disabledCount.
        manager.totalCount = manager.items.size();

        manager.scanning = false;
        handler.sendEmptyMessage(0);
    }
}
