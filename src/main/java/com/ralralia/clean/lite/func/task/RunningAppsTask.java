/*
 * Lists running app processes: first a CodeModel with the process count, then one RunningAppEvent
 * per process keyed by its first package, skipping packages that start with the prefix tested
 * below. A stop request or a null entry ends the loop early; without an ActivityManager no events
 * are sent.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;

import com.ralralia.clean.lite.func.model.CodeModel;
import com.ralralia.clean.lite.func.model.RunningAppEvent;

import java.util.List;

public class RunningAppsTask extends ActionTask {

	public RunningAppsTask(String tid) {
		super(tid);
		
	}

	@Override
	protected Integer doAction() {

		ActivityManager mgr = this.getActivityMgr();
		if (mgr != null) {

			List<ActivityManager.RunningAppProcessInfo> list = mgr.getRunningAppProcesses();
			notifyEvent(new CodeModel(list.size()));
			Integer counter = 0;
			for (ActivityManager.RunningAppProcessInfo info : list) {

				if (isStop()) {
					break;
				}
				if (info == null) {
					break;
				}

				String pkgName = info.pkgList[0];

				if (pkgName.startsWith("com.ralralia.clean")) {
					continue;
				}
				notifyEvent(new RunningAppEvent(pkgName, info.pid, info.uid, info.pkgList));
			}
		
			return counter;

		}

		return 0;
	}

}
