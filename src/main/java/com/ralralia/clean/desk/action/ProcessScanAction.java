package com.ralralia.clean.desk.action;

import android.app.ActivityManager;
import android.os.Debug;

import com.ralralia.clean.desk.event.MemoryTotalEvent;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.PackageMemoryEvent;
import com.ralralia.clean.lite.func.model.ProcessInfo;
import com.ralralia.clean.lite.func.task.ActionTask;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.ProcessKiller;

import java.util.List;

/**
 * Kills every running background app except this app's own and, unless all is set, those on the
 * process white list ("pwhite2"). Each kill is posted as a PackageMemoryEvent (the desk's cleaned
 * total) and, with reportEach, as a ProcessInfo (pid, package, label, private memory in bytes); the
 * end is always posted as a MemoryTotalEvent with the count and the bytes freed. Used by
 * desk/FloatService (screen-off clean) and by the presenters' one-tap boost.
 */
public class ProcessScanAction extends ActionTask {

    private boolean reportEach;
    private boolean all;

    public ProcessScanAction(String tag, boolean reportEach) {
        this(tag, reportEach, false);
    }

    public ProcessScanAction(String tag, boolean reportEach, boolean all) {
        super(tag);
        this.reportEach = reportEach;
        this.all = all;
    }

    @Override
    protected Integer doAction() {
        int count = 0;
        long bytes = 0;
        ActivityManager mgr = getActivityMgr();
        List<ActivityManager.RunningAppProcessInfo> list = mgr.getRunningAppProcesses();
        if (list != null) {
            List<String> whiteList = Prefs.loadList("pwhite2");
            for (ActivityManager.RunningAppProcessInfo info : list) {
                String pkgName = info.pkgList[0];
                if (pkgName.startsWith("com.ralralia.clean")) {
                    continue;
                }
                if (!all && whiteList.contains(pkgName)) {
                    continue;
                }
                Debug.MemoryInfo[] memory = mgr.getProcessMemoryInfo(new int[] { info.pid });
                long size = memory[0].getTotalPrivateDirty() * 1024L;
                ProcessKiller.killBackgroundPackage(pkgName);
                count++;
                bytes += size;
                notifyEvent(new PackageMemoryEvent(pkgName, 0, size));
                if (reportEach) {
                    String label = PackageMemoryManager.getInstance().getLabel(pkgName);
                    notifyEvent(new ProcessInfo(info.pid, 0, pkgName, label, size));
                }
            }
        }
        notifyEvent(new MemoryTotalEvent(count, bytes));
        return super.doAction();
    }
}
