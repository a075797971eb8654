package com.ralralia.clean.lite.func.task;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralralia.clean.lite.stub.PackageSizeInfo;
import com.ralralia.clean.lite.stub.PkgSizeObserver;

import java.lang.reflect.Method;

/**
 * Queries one package's sizes through the hidden getPackageSizeInfo (from API 26 through
 * StorageStatsManager). The result arrives through PackageSizeStatsTask.onStatsReady.
 */
public class PackageSizeTask3 extends ActionTask {

    String packageName;

    public PackageSizeTask3(String name, String packageName) {
        super(name);
        this.packageName = packageName;
        this.autoStop = false;
    }

    @Override
    protected Integer doAction() {
        PackageSizeInfo statsTask = new PackageSizeStatsTask(this, this.packageName);
        PackageManager pm = getPackageMgr();
        try {
            Method m;
            Class<?> tr[];
            Class<?> pm2 = pm.getClass();
            // Build.VERSION.SDK is a string, so it is parsed before the comparison. From API 26 on
            // the hidden method is gone and the host's StorageStatsManager gives the figures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new PkgSizeObserver(statsTask).onGetStatsCompleted(
                        PackageSizeTask2.queryStats(statsTask.getPackageName()), true);
            } else if (Integer.parseInt(Build.VERSION.SDK) < 17) {
                tr = new Class[2];
                tr[0] = String.class;
                tr[1] = IPackageStatsObserver.class;
                m = pm2.getDeclaredMethod("getPackageSizeInfo", tr);
                m.setAccessible(true);
                m.invoke(pm, statsTask.getPackageName(), new PkgSizeObserver(statsTask));
            } else {
                // from API 17 the hidden method also takes the user id
                tr = new Class[3];
                tr[0] = String.class;
                tr[1] = int.class;
                tr[2] = IPackageStatsObserver.class;
                m = pm2.getDeclaredMethod("getPackageSizeInfo", tr);
                m.setAccessible(true);
                // The uid is divided by the per-user range of 100000 to get the user id, for
                // example 1010123 / 100000 = 10.
                m.invoke(pm, statsTask.getPackageName(), android.os.Process.myUid() / 100000,
                        new PkgSizeObserver(statsTask));
            }

        } catch (Exception e) {
        }
        return super.doAction();
    }

}
