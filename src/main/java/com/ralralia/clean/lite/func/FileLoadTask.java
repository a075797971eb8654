/*
 * Lists the folder at FileBrowseActivity.currentPath off the main thread, builds a FileItem for
 * each entry and sorts them by name. Then, on the main thread, it shows either the empty summary
 * or the list, scrolling to the entry named by fileName. It fills the activity's shared fileItems
 * list, which onPreExecute clears first; the adapter gets a copy in updateViews.
 */
package com.ralralia.clean.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.util.Collections;

class FileLoadTask extends AsyncTask<Void, Void, Boolean> {


	final FileBrowseActivity activity;

	FileLoadTask(FileBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		this.activity.fileItems.clear();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File srcFolder = new File(FileBrowseActivity.currentPath);
		// listFiles returns null for a missing or unreadable path; that case, like an empty
		// folder, reports success with no items.
		File[] srcFiles = srcFolder.listFiles();

		if (srcFiles == null || srcFiles.length == 0) {
			return true;
		}
		for (File srcFile : srcFiles) {
			FileItem fi = new FileItem(this.activity);

			fi.path = srcFile.getPath();
			fi.name = srcFile.getName();
			if (fi.name.endsWith(".apk")) {
				try {
					// For an APK, the archive's package name is looked up among installed packages
					// so that the app label can serve as the display name; if that package is not
					// installed, the exception leaves the file name in place.
					PackageInfo packageInfo = this.activity.getPackageManager().getPackageArchiveInfo(fi.path,
							PackageManager.GET_ACTIVITIES);

					if (packageInfo != null) {
						ApplicationInfo appInfo = this.activity.getPackageManager().getApplicationInfo(
								packageInfo.packageName, 0);
						fi.name = appInfo.loadLabel(this.activity.getPackageManager()).toString();
					} else {
						// An unparsable APK keeps its file name, and the load goes on.
						fi.name = srcFile.getName();
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			fi.size = srcFile.length();
			fi.isDirectory = srcFile.isDirectory();
			// Preselects the entry whose name equals the activity's fileName; a null fileName
			// selects nothing.
			fi.selected = srcFile.getName().equals(this.activity.fileName);
			this.activity.fileItems.add(fi);
		}
		// Sorting uses FileItem.compareTo, which compares display names ignoring case, so APKs
		// sort by app label.
		if (this.activity.fileItems.size() > 1) {
			Collections.sort(this.activity.fileItems);
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// UI, update the view list

		updateViews(result);
	}

	protected void updateViews(Boolean result) {
		if (result) {
			// An empty result shows the summary view in place of the list.
			if (this.activity.fileItems.isEmpty()) {
				this.activity.summaryView.setVisibility(View.VISIBLE);
				this.activity.fileList.setVisibility(View.GONE);
			} else {
				this.activity.summaryView.setVisibility(View.GONE);
				this.activity.fileList.setVisibility(View.VISIBLE);
				this.activity.fileAdapter.setItems(this.activity.fileItems);
				this.activity.fileAdapter.notifyDataSetChanged();
				if (this.activity.fileName != null) {
					int point = -1;
					for (int i = 0; i < this.activity.fileItems.size(); i++) {
						String path = this.activity.fileItems.get(i).path;
						// Matches on the end of the path, and the first hit wins; for example,
						// fileName a.txt also matches ba.txt.
						if (path != null && this.activity.fileName != null && path.endsWith(this.activity.fileName)) {
							point = i;
							break;
						}
					}
					if (point > -1) {
						this.activity.fileList.smoothScrollToPosition(point);
					}
				}
			}
		}
	}

}
