/*
 * Finds installed launcher apps that appear in a bundled set of 16-byte package digests, then
 * merges them into the saved "game" list and starts boost mode. doInBackground loads the records
 * of the "gdataout" asset into a map. It then hashes each launcher package name with an appended
 * suffix and keeps the names whose digest is in the map. onPostExecute runs on the UI thread: it
 * writes new names to Prefs, calls enterBoostMode and launches GameListTask.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.utils.MD5Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadGameAppsTask extends AsyncTask<Void, Void, List<String>> {
    final GameBoostActivity activity;

    LoadGameAppsTask(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return queryGameApps(params);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        onGameAppsLoaded(result);
    }

    /**
     * Returns an empty list if the asset can't be read, and null on any other exception or Error.
     */
    protected List<String> queryGameApps(Void... params) {
        long begin = 0;
        try {
            begin = System.currentTimeMillis();
            Map<ByteArrayKey, Integer> gamePackages = new HashMap<ByteArrayKey, Integer>();
            List<String> ret = new ArrayList<String>();
            byte[] data = new byte[16];
            InputStream inputStream;

            try {
                inputStream = activity.getAssets().open("gdataout");
                // Reading stops at the first read that yields fewer than 16 bytes, so only whole
                // records become keys.
                while (inputStream.read(data) == 16) {
                    // Every read reuses the same buffer, so each key gets its own copy.
                    byte[] key = data.clone();
                    gamePackages.put(new ByteArrayKey(activity, key), 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return ret;
            }

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> list = activity.packageManager.queryIntentActivities(intent, 0);

            for (ResolveInfo info : list) {
                // Once the activity is in boost mode the scan stops and keeps only the matches
                // found so far.
                if (activity.isBoostMode()) {
                    break;
                }
                ActivityInfo ai = info.activityInfo;
                if (ai != null) {
                    String packageName = ai.applicationInfo.packageName;
                    byte[] packageMd5 = MD5Util.MD5(packageName + "clean");
                    if (packageName.contains("babybus")) {
                        if (packageMd5 != null && gamePackages.get(new ByteArrayKey(activity, packageMd5)) != null) {
                            ret.add(packageName);
                        }
                    } else {
                        if (packageMd5 != null && gamePackages.get(new ByteArrayKey(activity, packageMd5)) != null) {
                            ret.add(packageName);
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - begin;
            // Pads the task to at least 1.8 s in 900 ms sleeps. A scan that takes 500 ms sleeps
            // twice and finishes at about 2.3 s.
            while (elapsed < 1800) {
                try {
                    Thread.sleep(900);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                elapsed = System.currentTimeMillis() - begin;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onGameAppsLoaded(List<String> result) {
        // A null or empty result skips the merge, but Prefs is still saved and boost mode and
        // GameListTask still start.
        if (result != null && !result.isEmpty()) {
            boolean isChanged = false;
            activity.packageNames = Prefs.getStringList("game");
            for (int i = 0; i < result.size(); i++) {
                String packageName = result.get(i);
                // Names that are already saved are skipped, so the list gains no duplicates and is
                // written back only when something was added.
                if (activity.packageNames.indexOf(packageName) < 0) {
                    activity.packageNames.add(packageName);
                    isChanged = true;
                }
            }
            if (isChanged) {
                Prefs.putStringList("game", activity.packageNames);
            }
        }
        Prefs.save();

        activity.enterBoostMode();
        new GameListTask(activity).execute(new Void[0]);
    }
}
