package com.ralralia.clean.desk.action;

import android.app.ActivityManager;
import android.content.pm.PackageManager;

import com.ralralia.clean.desk.event.ProcessEvent;
import com.ralralia.clean.lite.func.task.ActionTask;

import java.util.List;

/**
 * Posts one ProcessEvent (package, version name, pid) for each running app process, for the
 * statistics' usage count (FloatService hands each to ToolCount.logSoft).
 */
public class RunningProcessesAction extends ActionTask {

    public RunningProcessesAction(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {
        ActivityManager mgr = getActivityMgr();
        List<ActivityManager.RunningAppProcessInfo> list = mgr.getRunningAppProcesses();
        if (list != null) {
            PackageManager pm = getPackageMgr();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                String pkgName = info.pkgList[0];
                try {
                    String version = pm.getPackageInfo(pkgName, 0).versionName;
                    notifyEvent(new ProcessEvent(pkgName, version, info.pid));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return super.doAction();
    }
}
