/*
 * Reads the device memory status and posts it as a FileModel. When PackageMemoryManager has
 * pending entries, it first finds running processes and services of packages that
 * checkRecentlyCleaned reports for the current time. It adds their private dirty memory to the
 * meter's used bytes and broadcasts ACTION_SYSMEM_UPDATE with the free percentage. Only that
 * branch returns the base result, and the other returns 0.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.FileModel;
import com.ralralia.clean.lite.util.StorageMeter;
import com.ralralia.clean.lite.util.SystemStatusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemorySnapshotTask extends ActionTask {

    public MemorySnapshotTask(String name) {
        super(name);
    }

    @Override
    protected Integer doAction() {
        StorageMeter meter = SystemStatusUtils.getMemoryStatus(BaseApplication.getContext());
        BaseApplication app = BaseApplication.getInstance();
        boolean hasClean = PackageMemoryManager.getInstance().getPendingCount() >= 1;
        if (hasClean) {
            // Maps each package name to the first pid taken, so each package adds at most one
            // process.
            HashMap<String, Integer> addedApps = new HashMap<String, Integer>();
            long currentTime = System.currentTimeMillis();
            PackageManager pkgMgr = getPackageMgr();
            List<Integer> clearPids = new ArrayList<Integer>();
            ActivityManager activityMgr = getActivityMgr();

            List<RunningAppProcessInfo> runningAppProcesses = activityMgr.getRunningAppProcesses();
            for (RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess == null) {
                    // A null entry ends the scan of the rest of the list.
                    break;
                }
                // Only the first package in pkgList is checked for each process.
                String appPkgName = appProcess.pkgList[0];
                int clearpid = appProcess.pid;
                // This app's own processes are not counted, while services get no such check.
                if (appPkgName.startsWith("com.ralralia.clean")) {
                    continue;
                }
                boolean clean = PackageMemoryManager.getInstance().checkRecentlyCleaned(appPkgName,
                        currentTime);
                if (clean && addedApps.get(appPkgName) == null) {
                    clearPids.add(clearpid);
                    addedApps.put(appPkgName, clearpid);
                }
            }

            // At most 256 running services are examined.
            List<RunningServiceInfo> services = activityMgr.getRunningServices(256);
            for (RunningServiceInfo serviceInfo : services) {
                if (serviceInfo == null) {
                    break;
                }
                String servicePackageName = serviceInfo.service.getPackageName();
                int clearpid2 = serviceInfo.pid;
                boolean clean = PackageMemoryManager.getInstance().checkRecentlyCleaned(
                        servicePackageName, currentTime);
                if (clean && addedApps.get(servicePackageName) == null) {
                    clearPids.add(clearpid2);
                    addedApps.put(servicePackageName, clearpid2);
                }
            }
            if (clearPids.size() > 0) {
                int[] clearpidarray = new int[clearPids.size()];
                for (int i = clearPids.size() - 1; i >= 0; i--) {
                    clearpidarray[i] = clearPids.get(i);
                }
                // The returned array follows the pid order, so index i matches clearPids.get(i).
                Debug.MemoryInfo[] memoryInfoArray = activityMgr.getProcessMemoryInfo(clearpidarray);
                long totalPss = 0;
                for (int i = clearPids.size(); i > 0; i--) {
                    // Private dirty memory is given in kilobytes, and multiplying by 1024 gives
                    // bytes. For example, 2048 kB adds 2,097,152 bytes.
                    totalPss += memoryInfoArray[i - 1].getTotalPrivateDirty() * 1024;

                }
                meter.addUsedBytes(totalPss);
            }
            Intent intent = new Intent("ACTION_SYSMEM_UPDATE");
            // Receivers read the free percentage from the "memper" extra.
            intent.putExtra("memper", meter.getFreePercent());
            app.sendBroadcast(intent);
            FileModel fileEvent = new FileModel(meter);
            notifyEvent(fileEvent);
            return super.doAction();
        }
        FileModel fileEvent = new FileModel(meter);
        notifyEvent(fileEvent);
        return 0;
    }
}
