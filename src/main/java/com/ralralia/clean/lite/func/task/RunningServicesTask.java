/*
 * Reports running services that are foreground, exported and guarded by a non-empty permission, as
 * ServiceEvents carrying package, pid and component. A CodeModel first carries the count returned
 * by getRunningServices, which asks for at most 256.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.ralralia.clean.lite.func.model.CodeModel;
import com.ralralia.clean.lite.func.model.ServiceEvent;

import java.util.List;

public class RunningServicesTask extends ActionTask {

	public RunningServicesTask(String tid) {
		super(tid);
		
	}

	@Override
	protected Integer doAction() {

		ActivityManager mgr = this.getActivityMgr();
		PackageManager pkgMgr = this.getPackageMgr();
		if (mgr != null) {

			List<ActivityManager.RunningServiceInfo> list = mgr
					.getRunningServices(256);
			notifyEvent(new CodeModel(list.size()));
			Integer counter = 0;
			for (ActivityManager.RunningServiceInfo info : list) {

				if (isStop()) {
					break;
				}
				if (info == null) {
					break;
				}

				String pkgName = info.service.getPackageName();

				// A service whose info cannot be looked up is logged and skipped, so one failure
				// does not end the loop; a null entry or a stop request does.
				try {
					ServiceInfo serivceInfo = pkgMgr.getServiceInfo(
							info.service, 0);
					if (info.foreground) {
						if (serivceInfo.exported
								&& !TextUtils.isEmpty(serivceInfo.permission)) {
							notifyEvent(new ServiceEvent(pkgName, info.pid,
									info.service));
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return counter;

		}

		return 0;
	}

}
