/*
 * Finds directories holding files accepted by ApkFileFilter or LargeFileFilter and posts a
 * FileFoundEvent on the default EventBus for each such file. Walk results come back as
 * "__"-separated entries handed to process, which remembers each new directory in two lists loaded
 * from Prefs, reports its files at once and sends an analytics event with its relative path.
 * scanIfStale allows one walk per directory per minute using per-path times in Prefs. scanFull and
 * scanDirectory re-report remembered directories before walking subdirectories or asset-listed
 * subpaths, and AppSwitch.isEnabled is checked between walks to stop early.
 */
package com.ralralia.clean.lite.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralralia.clean.event.FileFoundEvent;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.d.FileOperation;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.util.DirUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * Scans directories for APK files and large files and reports them.
 * <p>
 * Implemented as a singleton; scan results arrive through
 * {@link FileOperation}.
 */
public class CacheScanner implements FileOperation {

    public static long scanIntervalMs = 1000 * 60;

    private static CacheScanner instance = null;
    private int scanId = 0;
    private long scanStart = 0;
    /**
     * Root of the walk in progress, set by scanIfStale; process reports paths relative to it. It
     * starts empty, so before any walk every path matches and is reported whole.
     */
    private String currentPath = "";
    private DirUtils dirUtils = new DirUtils(this);
    /**
     * Both lists are loaded from Prefs once and grow in memory as directories are found; only
     * scanSubdirs writes them back.
     */
    private List<String> apkDirs = Prefs.getList("apkfiles");
    private List<String> largeFileDirs = Prefs.getList("bigfiles");

    private CacheScanner() {
    }

    /**
     * Returns the singleton instance of the cache scanner.
     *
     * @return the singleton cache scanner instance
     */
    public static CacheScanner getInstance() {
        if (instance == null) {
            instance = new CacheScanner();
        }
        return instance;
    }

    /**
     * Walks path only if more than 60000 ms have passed since the time stored for it, so a
     * directory last scanned 59 s ago is skipped and one scanned 61 s ago is walked again. The
     * time is stored after the walk finishes.
     */
    private void scanIfStale(String path, boolean forceRescan) {
        long lastScan = Prefs.getScanTime(path);
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastScan;

        if (elapsed > 60000L) {
            currentPath = path;
            List<String> entries = dirUtils.scanAllEx(path, nextScanId());
            scanEntries(entries);
            Prefs.setScanTime(path, System.currentTimeMillis());
        }
    }

    /**
     * Each entry is path__ext__count and is passed to process; entries of another shape are
     * skipped, and a non-numeric count throws.
     */
    private void scanEntries(List<String> entries) {
        for (String entry : entries) {
            String[] parts = entry.split("__");
            if (parts.length != 3) {
                continue;
            }
            String path = parts[0];
            String ext = parts[1];
            int count = Integer.parseInt(parts[2]);
            process(path, ext, count);
        }
    }

    /**
     * Reads one relative path per line from a bundled asset and walks root/line for each non-empty
     * line under the one-minute limit; it stops as soon as AppSwitch is disabled, and a missing
     * asset is only printed.
     */
    private void scanAssetPaths(String root) {
        Context ctx = BaseApplication.getContext();

        try {
            InputStream is = ctx.getAssets().open("gdatapath");
            Scanner s = new Scanner(is);

            while (s.hasNext()) {
                if (!AppSwitch.isEnabled()) {
                    break;
                }
                String path = s.nextLine().trim();
                if (!TextUtils.isEmpty(path)) {
                    scanIfStale(root + "/" + path, true);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one FileFoundEvent per file LargeFileFilter accepts, with its size cast to int.
     * Missing, non-directory or unlistable paths post nothing, and unlike reportApkFiles no scan
     * time is stored.
     */
    private void reportLargeFiles(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        LargeFileFilter filter = new LargeFileFilter(this);
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return;
        }

        int i = 0;
        int count = files.length;
        while (i < count) {
            long size = files[i].length();
            String name = files[i].getName();
            de.greenrobot.event.EventBus.getDefault().post(new FileFoundEvent(path, name, (int) size));
            i++;
        }
    }

    /**
     * Posts one FileFoundEvent per file ApkFileFilter accepts, then stamps the path's scan time,
     * so scanIfStale on the same directory within the next minute does nothing.
     */
    private void reportApkFiles(String path) {
        File dir = new File(path);

        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        ApkFileFilter filter = new ApkFileFilter(this);
        File[] files = dir.listFiles(filter);

        if (files == null) {
            return;
        }

        int i = 0;
        int count = files.length;
        while (i < count) {
            long size = files[i].length();
            String name = files[i].getName();
            de.greenrobot.event.EventBus.getDefault().post(new FileFoundEvent(path, name, (int) size));
            i++;
        }

        Prefs.setScanTime(path, System.currentTimeMillis());
    }

    @Override
    public int process(String path, String ext, int count) {
        // Entries with an empty ext are ignored, and one trailing slash is removed so "/a/b/" and
        // "/a/b" count as the same directory.
        if (!TextUtils.isEmpty(ext)) {
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (!TextUtils.isEmpty(path)) {
                // A directory is handled once per list: it is reported, and logged for analytics,
                // only the first time it is added.
                if (!apkDirs.contains(path)) {
                    apkDirs.add(path);
                    reportApkFiles(path);
                    // The analytics label is the path minus the current root, so root
                    // /storage/emulated/0/Download and path /storage/emulated/0/Download/apks give
                    // "/apks". Otherwise a known storage prefix is stripped ("/mnt/sdcard/foo"
                    // gives "foo"), and if none matches no event is sent.
                    if (path.startsWith(currentPath)) {
                        String event = path.substring(currentPath.length());
                        MobclickAgent.onEvent(BaseApplication.getContext(),
                                "apkpath2", event);
                    } else {
                        String storageRoot = "";
                        if (path.startsWith("/mnt/sdcard/")) {
                            storageRoot = "/mnt/sdcard/";
                        } else if (path.startsWith("/mnt/ext_card/")) {
                            storageRoot = "/mnt/ext_card/";
                        } else if (path.startsWith("/storage/emulated/0/")) {
                            storageRoot = "/storage/emulated/0/";
                        } else if (path.startsWith("/storage/emulated/1/")) {
                            storageRoot = "/storage/emulated/1/";
                        } else if (path.startsWith("/storage/extSdCard/")) {
                            storageRoot = "/storage/extSdCard/";
                        } else if (path.startsWith("/storage/sdcard/")) {
                            storageRoot = "/storage/sdcard/";
                        } else if (path.startsWith("/storage/sdcard0/")) {
                            storageRoot = "/storage/sdcard0/";
                        } else if (path.startsWith("/storage/sdcard1/")) {
                            storageRoot = "/storage/sdcard1/";
                        }
                        if (!TextUtils.isEmpty(storageRoot)) {
                            String event = path.substring(storageRoot.length());
                            MobclickAgent.onEvent(BaseApplication.getContext(),
                                    "apkpath2", event);
                        }
                    }
                }
                if (!largeFileDirs.contains(path)) {
                    largeFileDirs.add(path);
                    reportLargeFiles(path);
                }
            }
        }
        return 0;
    }

    /**
     * Scans a specific directory for reportable files.
     *
     * @param path the directory path to scan
     */
    public void scanDirectory(String path) {
        // Reports path itself, then every directory in apkDirs whose path starts with it, each at
        // most once via reported; the match is by string prefix, so "/a/b" also takes "/a/bc". It
        // ends by walking the asset-listed subpaths of path.
        if (!TextUtils.isEmpty(path)) {
            HashMap<String, Integer> reported = new HashMap<>();
            reportApkFiles(path);
            for (int i = 0; i < apkDirs.size(); i++) {
                String dir = apkDirs.get(i);
                if (dir != null && dir.startsWith(path)) {
                    if (reported.get(dir) == null) {
                        reported.put(dir, 1);
                        reportApkFiles(dir);
                    }
                }
            }
            scanAssetPaths(path);
        }

    }

    /**
     * Generates and returns the next unique scan identifier.
     *
     * @return the next scan ID
     */
    public synchronized int nextScanId() {
        scanId += 1;
        return scanId;
    }

    /**
     * Reports the known APK and large files and scans the subdirectories
     * of the given directory.
     *
     * @param path the directory path to scan
     */
    public void scanFull(String path) {
        // Remembered large-file directories are reported regardless of prefix. reported is cleared
        // after the APK loop, so a directory found there is still reported once as large-file.
        if (!TextUtils.isEmpty(path)) {
            HashMap<String, Integer> reported = new HashMap<>();
            reportApkFiles(path);
            for (int i = 0; i < apkDirs.size(); i++) {
                String dir = apkDirs.get(i);
                if (dir != null && dir.startsWith(path)) {
                    if (reported.get(dir) == null) {
                        reported.put(dir, 1);
                        reportApkFiles(dir);
                    }
                }
            }
            reported.clear();
            for (int i = 0; i < largeFileDirs.size(); i++) {
                String dir = largeFileDirs.get(i);
                if (dir != null && reported.get(dir) == null) {
                    reported.put(dir, 1);
                    reportLargeFiles(dir);
                }
            }

            // Any immediate subdirectory just reported from apkDirs had its scan time stamped
            // above, so scanSubdirs skips walking it for a minute.
            scanSubdirs(path);
        }

    }

    /**
     * Cancels any ongoing scan operation.
     */
    public void cancelScan() {
        scanStart = 0;
        dirUtils.cancelScan();
    }

    /**
     * Scans all subdirectories within the given directory.
     *
     * @param path the parent directory to scan subdirectories from
     */
    public void scanSubdirs(String path) {
        // Walks each immediate subdirectory under the one-minute limit; AppSwitch is checked after
        // each walk, so at least one is walked before stopping. Both lists are saved to Prefs
        // afterwards, even when stopped early, but not when path is missing or cannot be listed.
        File dir = new File(path);

        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        DirectoryFilter filter = new DirectoryFilter(this);
        File[] dirs = dir.listFiles(filter);

        if (dirs == null) {
            return;
        }

        for (int i = 0; i < dirs.length; i++) {
            scanIfStale(dirs[i].getAbsolutePath(), true);
            if (!AppSwitch.isEnabled()) {
                break;
            }
        }

        Prefs.setList("apkfiles", apkDirs);
        Prefs.setList("bigfiles", largeFileDirs);
    }

    /**
     * Reports the APK files in the backup directory.
     */
    public void scanBackupDir() {
        // This entry keeps its trailing slash, while process trims it, so the two forms are
        // distinct keys in apkDirs.
        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/ralralia_cleaner_backup/";
        // The backup directory is added to apkDirs in memory only and reaches Prefs on the next
        // scanSubdirs.
        if (!apkDirs.contains(path)) {
            apkDirs.add(path);
        }
        reportApkFiles(path);
    }
}
