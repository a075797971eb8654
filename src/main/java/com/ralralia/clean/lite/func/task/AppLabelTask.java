/*
 * Looks up a package's display label and whether it counts as a system app, then reports both in
 * one AppLabelEvent. The label comes from the PackageMemoryManager cache when one is stored there;
 * otherwise it is loaded from PackageManager and written back, so later runs for the same package
 * skip that load.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.AppLabelEvent;

public class AppLabelTask extends ActionTask {

	private String packageName;

	public AppLabelTask(String tid, String packageName) {
		super(tid);
		this.packageName = packageName;
	}

	@Override
	protected Integer doAction() {
	
		// A null name ends the task with 0 before super.doAction is reached, and no event is sent.
		if( packageName == null){
			return 0;
		}

		PackageManager pkgMgr = this.getPackageMgr();
		try {
			ApplicationInfo appInfo = pkgMgr.getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			String label = PackageMemoryManager.getInstance().getLabel(packageName);
			
			if (TextUtils.isEmpty(label)) {
				label = appInfo.loadLabel(pkgMgr).toString();
				if (label == null) {
					label = packageName;
				}
				PackageMemoryManager.getInstance().setLabel(packageName, label);
			}

			boolean isUpdatedSystemApp = (appInfo.flags
					& ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;

			boolean isSystemApp = (appInfo.flags
					& ApplicationInfo.FLAG_SYSTEM) != 0;
			
			// Example: flags holding both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP give sys false;
			// FLAG_SYSTEM alone gives true.
			boolean sys = true;
			if( isUpdatedSystemApp ){
				sys = false;
			}else{
				sys = isSystemApp;
			}
			
			notifyEvent(new AppLabelEvent(packageName, label, sys));

		} catch (PackageManager.NameNotFoundException e) {
		
		} catch (Exception e) {}
		

		return super.doAction();
	}

}
