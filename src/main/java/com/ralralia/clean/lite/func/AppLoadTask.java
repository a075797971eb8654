/*
 * Reads the installed non-system applications on a background thread into the activity's items and
 * itemNames lists. On the main thread it then adds the names to the spinner adapter and preselects
 * the first entry. The activity's lists are the shared state: doInBackground writes them and
 * onPostExecute reads them, and AsyncTask runs those two in that order.
 */
package com.ralralia.clean.lite.func;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppLoadTask extends AsyncTask<Void, Void, Void>{

    final AddJunkActivity activity;

    AppLoadTask(AddJunkActivity activity){
        super();
        this.activity = activity;
    }

    protected Void loadApps(Void... parms){//加载已安装应用信息
        PackageManager pm = activity.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns apps that were removed while keeping their data,
        // so those can appear in the list.
        List<ApplicationInfo> installedItems = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        if(installedItems != null && !installedItems.isEmpty()){
            // Both lists are replaced only when the query returns something; a null or empty
            // result leaves whatever lists the activity already had.
            activity.items = new ArrayList<AppEntry>();
            activity.itemNames = new ArrayList<String>();
            for (int i=0; i<installedItems.size(); i++) {
                ApplicationInfo ai = installedItems.get(i);
                // Only non-system apps are listed, and any package starting with com.ralralia.clean
                // is skipped.
                boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                if (!system) {  //不显示系统应用
                    String pckName = ai.packageName;
                    if (pckName.startsWith("com.ralralia.clean")) {
                        continue;
                    }
                    String appName = ai.loadLabel(pm).toString();
                    activity.items.add(new AppEntry(activity, appName, pckName));
                    activity.itemNames.add(appName);
                }
            }
            // Entries sort by label with the same String ordering used for the names, so position
            // n in itemNames names items.get(n), which JunkSpinnerListener relies on.
            Collections.sort(activity.items);
            Collections.sort(activity.itemNames);
        }
        return null;
    }

    protected void onAppsLoaded(Void result){
        // Without loaded entries the spinner is left untouched and no selection is made.
        if(activity.items == null || activity.items.isEmpty()){
            return;
        }
        activity.spinnerAdapter.addAll(activity.itemNames);
        activity.spinnerAdapter.notifyDataSetChanged();
        // The first sorted entry becomes the default selection, matching the spinner's first row
        // before any user choice.
        activity.selectedItem = activity.items.get(0);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadApps(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onAppsLoaded(result);
    }

}
