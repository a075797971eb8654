/*
 * Checks whether a package is the first package of any running process. It emits a CodeModel with
 * the process count, compares names without regard to case, and stops at the first match before
 * emitting a ToggleModel with the result. A stop request or a null entry also ends the scan,
 * leaving the flag false if no match came first; without an ActivityManager no events are sent.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;

import com.ralralia.clean.lite.func.model.CodeModel;
import com.ralralia.clean.lite.func.model.ToggleModel;

import java.util.List;

public class RunningPackageCheckTask extends ActionTask {
	
	private String packageName;
	public RunningPackageCheckTask(String tid, String packageName) {
		super(tid);
		this.packageName = packageName;
	}
	
	@Override
	protected Integer doAction() {
		ActivityManager mgr = this.getActivityMgr();
		
		boolean flag = false;
		if( mgr != null ){
			List<ActivityManager.RunningAppProcessInfo> list = mgr.getRunningAppProcesses();
			notifyEvent( new CodeModel(list.size()));
			Integer counter = 0;
			for( ActivityManager.RunningAppProcessInfo info : list){
				
				if( isStop() ){
					break;
				}
				if( info == null ){
					break;
				}
							
				String pkgName = info.pkgList[0];
			
				if( pkgName.equalsIgnoreCase(packageName) ){
					flag = true;
					break;
				}	
			}
			
			notifyEvent( new ToggleModel(packageName, flag) );
			return counter;
			
		}
		
	
		
		return 0;
	}
}
