/*
 * Reads an archive's package info through PackageManager and returns its application icon, or null
 * when the archive cannot be parsed or loading runs out of memory.
 */
package com.ralralia.clean.lite.f;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class ApkIconLoader {

	public static Drawable loadApkIcon(final Context context, final String filePath) {
		final PackageManager pm = context.getPackageManager();

		final PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

		if (info != null) {
			final ApplicationInfo appInfo = info.applicationInfo;

			// Pointing both source paths at the archive makes loadIcon read resources from that
			// file.
			appInfo.sourceDir = filePath;

			appInfo.publicSourceDir = filePath;

			try {

				return appInfo.loadIcon(pm);
			} catch (final OutOfMemoryError e) {

			}
		}
		return null;
	}
}
