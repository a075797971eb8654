package com.ralralia.clean.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** <br>
 * Installed Apps Loader
 * 
 */
class InstalledAppsLoader extends AsyncTask<Void, Void, List<PackageItem>> {
    final AddGameActivity activity;

    InstalledAppsLoader(AddGameActivity activity) {
        this.activity = activity;
    }
    
    /** <br>
     * Loads the installed user apps that are not in the game list yet, sorted.
     */
    protected List<PackageItem> loadInstalledApps(Void... params) {
        List<PackageItem> items = new ArrayList<PackageItem>();
        // The game set is reloaded here, on the background thread, before the filter below reads
        // it.
        activity.gameNames = Prefs.getStringSet("game");
        PackageManager pm = activity.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists apps that were uninstalled but kept their data.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packages == null || packages.isEmpty()) {
            return items;
        }
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo ai = packages.get(i);
            boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            // System apps are not offered
            if (!isSystemApp) {
                String pkgName = ai.packageName;
                // This is a prefix test, so it skips every package whose name starts with
                // com.ralralia.clean, not only this app.
                if (pkgName.startsWith("com.ralralia.clean") || activity.gameNames.contains(pkgName)) {
                    // own package or already in the game list
                    continue;
                }
                String label = ai.loadLabel(pm).toString();
                PackageItem item = new PackageItem();
                item.setPackageName(pkgName);
                item.setSortName(label);
                items.add(item);
            }
        }
        if (items != null && !items.isEmpty()) {
            // The order comes from PackageItem's own comparison. The label was stored as its sort
            // name above.
            Collections.sort(items);
        }
        return items;
    }

    protected void showApps(List<PackageItem> items) {
        // An empty or null result leaves the adapter's previous items in place.
        if (items != null && !items.isEmpty()) {
            activity.gameAdapter.setApps(items);
            activity.gameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List<PackageItem> doInBackground(Void... params) {
        // Runs off the UI thread. onPostExecute hands the result back on the UI thread.
        return loadInstalledApps(params);
    }

    @Override
    protected void onPostExecute(List<PackageItem> result) {
        showApps(result);
    }
    
}
