/*
 * Measures private dirty memory for one AppProcessItem or a list of them through
 * ActivityManager.getProcessMemoryInfo, passing each item's getUid value. One SizedModel per
 * result carries the process name and the size in bytes. An exception skips the remaining events
 * but still reaches super.doAction.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;
import android.os.Debug;

import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.model.SizedModel;

import java.util.List;

public class ProcessMemoryTask extends ActionTask {

	private AppProcessItem processInfo = null;
	private List<AppProcessItem> processList;

	public ProcessMemoryTask(String tid, AppProcessItem info) {
		super(tid);
		this.processInfo = info;
	}
	
	public ProcessMemoryTask(String tid, List<AppProcessItem> info) {
		super(tid);
		this.processList = info;
	}

	@Override
	protected Integer doAction() {
		
		try {
			
			ActivityManager mgr = this.getActivityMgr();
			if (processInfo == null) {
				// Ids are gathered from last to first and results are read the same way, so events
				// arrive in reverse list order; results are matched to processList by index, and a
				// stop request returns 0 at once.
				int[] temp = new int[processList.size()];
				for (int i = temp.length; i > 0; i--) {
					if( this.isStop() ){
						return 0;
					}
					AppProcessItem t = processList.get(i - 1);
					temp[i - 1] = t.getUid();
				}
				Debug.MemoryInfo[] packages = mgr.getProcessMemoryInfo(temp);
				for (int i = packages.length; i > 0; i--) {
					if( this.isStop() ){
						return 0;
					}
					String name = processList.get(i - 1).getProcessName();
					Debug.MemoryInfo memory = packages[i - 1];
					// getTotalPrivateDirty is in kilobytes, so 2048 becomes 2097152 bytes.
					long total = memory.getTotalPrivateDirty() * 1024;
					notifyEvent(new SizedModel(name, total));
				}

			} else {
				Debug.MemoryInfo[] packages = mgr
						.getProcessMemoryInfo(new int[] { processInfo.getUid() });
				String name = processInfo.getProcessName();
				Debug.MemoryInfo memory = packages[0];
				long total = memory.getTotalPrivateDirty() * 1024;
				notifyEvent(new SizedModel(name, total));
			}
		} catch (Exception e) {}

		return super.doAction();
	}

}
