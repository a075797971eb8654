/*
 * Fetches a package's CacheDetail from AppPackageUtils and emits one PackageInfoEvent with the
 * requested name, app name, cache path, the detail's own package name and description. If
 * queryPackage returns false, a fallback event uses the FileUtils base name for both app name and
 * cache path and leaves the other fields empty.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.appscan.CacheDetail;
import com.ralralia.clean.lite.func.model.PackageInfoEvent;
import com.ralralia.clean.lite.util.AppPackageUtils;
import com.ralralia.clean.lite.util.FileUtils;

public class PackageInfoTask extends ActionTask {

	private String packageName;

	public PackageInfoTask(String tid, String packageName) {
		super(tid);
		this.packageName = packageName;
	}

	private boolean queryPackage(String packageName) {
		CacheDetail detail = AppPackageUtils.getAppInfo(packageName);

		String appName = detail.getAppName();
		String desc = detail.getDescription();
		notifyEvent(new PackageInfoEvent(packageName, appName, detail
				.getCachePath(), detail.getPackageName(), desc));

		return true;
	}

	@Override
	protected Integer doAction() {

		if (!queryPackage(packageName)) {
			String name = FileUtils.getBaseName(packageName);
			notifyEvent(new PackageInfoEvent(packageName, name, name, "", ""));
		}

		return super.doAction();
	}

}
