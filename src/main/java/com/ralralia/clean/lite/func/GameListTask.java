/*
 * Loads the games list in the background from the package names saved under the "game" preference
 * key. It keeps only packages the PackageManager can still resolve and hands the name-sorted list
 * to the activity on the main thread. It is a raw AsyncTask, so doInBackground and onPostExecute
 * forward to typed helpers.
 */
package com.ralralia.clean.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("rawtypes")
class GameListTask extends AsyncTask {

	final GameBoostActivity activity;

	GameListTask(GameBoostActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the app's label, or an empty string when the package cannot be found, so it never
	 * returns null.
	 */
	private String loadAppLabel(String pkg) {
		try {
			ApplicationInfo appInfo = this.activity.packageManager.getApplicationInfo(pkg,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return (null == appInfo) ? "" : appInfo.loadLabel(this.activity.packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	protected List<PackageItem> loadGames(Void... params) {
		// Null or empty preference data yields an empty list.
		ArrayList<String> savedNames = Prefs.getStringList("game");
		List<PackageItem> games = new ArrayList<PackageItem>();
		if (savedNames != null && !savedNames.isEmpty()) {
			PackageInfo pkgInfo;
			// The loop runs backwards so removing a missing package from savedNames does not skip
			// the next entry.
			for (int i = savedNames.size() - 1; i >= 0; i--) {
				String pkg = savedNames.get(i);
				pkgInfo = null;
				try {
					pkgInfo = this.activity.packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES
							| PackageManager.GET_SERVICES | PackageManager.GET_INTENT_FILTERS
							| PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any exception, not only NameNotFoundException, leaves pkgInfo null, and the
				// package then counts as missing.
				if (null != pkgInfo) {
					PackageItem item = new PackageItem();
					item.setPackageName(pkg);
					item.setSortName(loadAppLabel(pkg));
					games.add(item);
				} else {
					savedNames.remove(pkg);
				}
			}
		}
		// Sorts by label with String.compareTo, which is case-sensitive, so "Zeta" comes before
		// "alpha".
		Collections.sort(games, new GameNameComparator(this));
		return games;
	}

	@SuppressWarnings("unchecked")
	protected void onGamesLoaded(List result) {
		// populateList gets the list without a type check; it holds PackageItem objects, as
		// loadGames builds them.
		this.activity.populateList(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// execute() on the raw task passes an Object[], which is no Void[]; loadGames reads no
		// parameter.
		return loadGames();
	}

	@Override
	protected void onPostExecute(Object result) {
		onGamesLoaded((List) result);
	}

}
