/*
 * Lists running app processes and posts their count, then one ProcessInfo with CPU time for each
 * process that does not belong to this app.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import com.ralralia.clean.lite.func.model.CodeModel;
import com.ralralia.clean.lite.func.model.ProcessInfo;
import com.ralralia.clean.lite.func.dialog.ProcessCpuTime;

import java.util.Iterator;
import java.util.List;

public class ProcessScanTask extends ActionTask {

    public ProcessScanTask(String name) {
        super(name);
    }

    /**
     * Reports the process count first, then one ProcessInfo per foreign process, with its CPU
     * time. The return value is always 0.
     */
    @Override
    protected Integer doAction() {
        final ActivityManager activityMgr = getActivityMgr();
        // Without an ActivityManager, nothing is posted.
        if (activityMgr == null) {
            return 0;
        }

        List<RunningAppProcessInfo> run_list = activityMgr.getRunningAppProcesses();
        // The count covers every listed process, this app's own included, so it can exceed the
        // number of ProcessInfo events.
        notifyEvent(new CodeModel(run_list.size()));
        Integer ret = 0;
        Iterator<RunningAppProcessInfo> iterator = run_list.iterator();
        while (iterator.hasNext() && isStop() == false) {
            RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess == null) {
                // A null entry ends the loop, and isStop can also end it between processes.
                break;
            }
            // The first package in pkgList names the process and is passed as both name fields.
            String pkgName = appProcess.pkgList[0];
            if (pkgName.startsWith("com.ralralia.clean")) {
                continue;
            }
            int pid = appProcess.pid;
            long cpuTime = ProcessCpuTime.getProcessCpuTime(pid);
            notifyEvent(new ProcessInfo(pid, 0, pkgName, pkgName, cpuTime));
        }
        return ret;
    }
}
