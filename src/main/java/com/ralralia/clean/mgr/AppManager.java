package com.ralralia.clean.mgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.clean.biz.ApplicationInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the installed apps of one kind: those that are part of the system, or the others.
 */
public class AppManager {
	private final Context context;

	public AppManager(Context context) {
		this.context = context;
	}

	public ArrayList loadApps(boolean system) {
		ArrayList list = new ArrayList();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo pkg : packages) {
			ApplicationInfo app = pkg.applicationInfo;
			if (app == null || ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) != system) {
				continue;
			}
			ApplicationInformation info = new ApplicationInformation();
			info.setPackageName(pkg.packageName);
			info.setAppName(app.loadLabel(pm).toString());
			info.setIcon(app.loadIcon(pm));
			info.setPath(app.sourceDir == null ? "" : app.sourceDir);
			info.setDate(new Date(pkg.firstInstallTime));
			info.setSize(app.sourceDir == null ? 0 : new File(app.sourceDir).length());
			info.setSystem(system);
			info.setSelected(false);
			list.add(info);
		}
		return list;
	}
}
