/*
 * Singleton that builds in-memory cleanup data for the packages selected in PackageMemoryManager
 * by querying CacheSdk's engine and parsing its "__"-separated strings. Each result kind is held
 * as a list plus a map and rebuilt by its own refresh method: refreshPackages, refreshFileCaches,
 * refreshApps and refreshCacheDirs clear their pair first, while refreshEntries only adds to
 * packages. getInstance checks the language and app version on every call and, when either
 * changed, clears every list and the saved scan keys in Prefs. Getters hand out copies of the
 * lists.
 */
package com.ralralia.clean.lite.cache;

import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.db.CacheDb;
import com.ralralia.clean.lite.util.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheManager {
    /**
     * These hold the language and version the current lists were built for. isKeyUnchanged
     * compares them with the live values to decide whether to discard everything.
     */
    private String lastKey = Prefs.getSavedLanguage();
    private String lastVersion = Prefs.getSavedVersion();
    /**
     * packages and packageIndex stay in step: every PackageCache added to the list is also put in
     * the map under its package name, and both are cleared together.
     */
    private List<PackageCache> packages = new ArrayList<PackageCache>();
    private HashMap<String, PackageCache> packageIndex = new HashMap<String, PackageCache>();
    private List<FileCache> fileCaches = new ArrayList<FileCache>();
    private HashMap<String, FileCache> fileCacheIndex = new HashMap<String, FileCache>();
    /**
     * cacheDirIndex is keyed by the slash-prefixed path, so a repeated path updates the existing
     * CacheDir instead of adding a second one.
     */
    private List<CacheDir> cacheDirs = new ArrayList<CacheDir>();
    private HashMap<String, CacheDir> cacheDirIndex = new HashMap<String, CacheDir>();
    private List<CacheDb.SpecItem> specItems = new ArrayList<CacheDb.SpecItem>();
    private HashMap<String, CacheDb.SpecItem> specItemIndex = new HashMap<String, CacheDb.SpecItem>();
    private List<AppCache> apps = new ArrayList<AppCache>();
    private HashMap<String, AppCache> appIndex = new HashMap<String, AppCache>();
    private boolean loaded = false;

    private static CacheManager instance = null;

    private CacheManager() {
    }

    /**
     * Returns bytes on disk: a file's length, or for a directory 4096 plus the sizes of everything
     * under it, recursively; a null or missing file gives 0. For example a directory holding files
     * of 100 and 200 bytes gives 4096 + 300 = 4396, and an empty or unlistable directory gives
     * 4096.
     */
    private long sizeOf(File f) {
        if (f != null && f.exists()) {
            if (! f.isDirectory()) {
                return f.length();
            } else {
                long size = 4096;
                File[] files = f.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        size += sizeOf(files[i]);
                    }
                }
                return size;
            }
        } else {
            return 0;
        }
    }

    /**
     * The first call builds the instance, and isKeyUnchanged there only syncs the saved language
     * and version. Later calls rebuild when either changed and then add placeholders for selected
     * packages through refreshEntries, which the first call does not do.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
            instance.isKeyUnchanged();
            instance.setup();
        } else {
            if (! instance.isKeyUnchanged()) {
                instance.setup();
            }
            instance.refreshEntries();
        }
        return instance;
    }

    /**
     * Parses one engine string of the form id__key__path__count, turning the numeric id back into
     * a package name through CacheSdk, so registerAdvPaths must have registered it first. For
     * example "12__temp__/sdcard/x__2" adds an item at /sdcard/x to the package registered as 12,
     * marked shared since 2 - 1 > 0. Strings containing "null" or without exactly four fields are
     * ignored, and a non-numeric id or count is caught and the entry dropped.
     */
    private void parseEntry(String s) {
        if (! s.contains("null")) {
            String[] parts = s.split("__");
            if (parts.length == 4) {
                try {
                    int atomic = Integer.parseInt(parts[3]);
                    int p = Integer.parseInt(parts[0].trim());
                    String name = CacheSdk.getInstance().getNameById(p);
                    // Entries of one package share its PackageCache, which is indexed by name.
                    PackageCache pkg = packageIndex.get(name);
                    if (pkg == null) {
                        pkg = new PackageCache(this, name, true);
                        pkg.fresh = false;
                        packages.add(pkg);
                        packageIndex.put(name, pkg);
                    }
                    String key = parts[1];
                    String path = parts[2];
                    int size = (int) sizeOf(new File(path));
                    // The constructor takes (key, title), so the package name becomes the item's
                    // key and parts[1] its title.
                    CacheItem item = new CacheItem(this, name, key, path, atomic - 1, size);
                    pkg.addItem(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the lists and the saved scan results. It then records the new key and version both in
     * Prefs and in memory, so the next isKeyUnchanged treats them as current.
     */
    private void reset(String key, String version) {
        fileCacheIndex.clear();
        fileCaches.clear();
        packageIndex.clear();
        packages.clear();
        cacheDirIndex.clear();
        cacheDirs.clear();
        specItemIndex.clear();
        specItems.clear();
        appIndex.clear();
        apps.clear();

        Prefs.remove("hascachepkg");
        Prefs.remove("nonecachepkg");
        Prefs.remove("softcachelist");
        Prefs.remove("hasleftdir");
        Prefs.remove("noneleftdir");
        Prefs.remove("appleftlist");
        Prefs.remove("advcachedir");
        Prefs.remove("speccachedir");
        Prefs.remove("noneprivdir");
        Prefs.remove("privcachedir");

        Prefs.setSavedLanguage(key);
        Prefs.setSavedVersion(version);
        lastKey = key;
        lastVersion = version;
    }

    /**
     * Each line is id__label. Integer.decode reads "0x1A" as 26 and a leading zero as octal ("010"
     * is 8), and a bad number is not caught here. Ids missing from o2p are skipped; a repeated
     * package keeps its AppCache but is un-ignored and takes the latest label.
     */
    private void parseApps(List<String> cleanPaths, HashMap<Integer, String> o2p) {
        for (String line : cleanPaths) {
            String[] ag = line.split("__");
            if (ag.length == 2) {
                String label = ag[1];
                String line0 = ag[0];
                if (!TextUtils.isEmpty(line0)) {
                    int agentId = Integer.decode(line0);
                    String agent = o2p.get(agentId);
                    if (! TextUtils.isEmpty(agent)) {
                        AppCache cache = appIndex.get(agent);
                        if (cache == null) {
                            cache = new AppCache(this, agent, true, false);
                            apps.add(cache);
                            appIndex.put(agent, cache);
                        }
                        cache.ignored = false;
                        cache.label = label;
                    }
                }
            }
        }
    }

    private void setup() {
    }

    /**
     * Resets the cached state when the language or app version changed.
     *
     * @return true if both are unchanged
     */
    private boolean isKeyUnchanged() {
        String key = Prefs.getLanguage();
        String version = BaseApplication.getInstance().getVersionName();
        boolean unchanged = lastKey.equalsIgnoreCase(key) && lastVersion.equalsIgnoreCase(version);
        if (! unchanged) {
            reset(key, version);
        }
        return unchanged;
    }

    /**
     * Appends only; nothing is cleared here, and a path already present for a package is dropped
     * by PackageCache.addItem.
     */
    public void loadPackages(List<String> engineIds) {
        for (String id : engineIds) {
            parseEntry(id);
        }
    }

    /**
     * Keeps the order of pkgs and skips packages that have no AppCache or whose entry is ignored
     * or has no label.
     */
    public List<AppCache> filterApps(List<String> pkgs) {
        List<AppCache> r = new ArrayList<AppCache>();
        for (int i = 0; i < pkgs.size(); i++) {
            String pkg = pkgs.get(i);
            AppCache app = appIndex.get(pkg);
            if (app != null && app.isCleanable()) {
                r.add(app);
            }
        }
        return r;
    }

    /**
     * Rebuilds packages from scratch, dropping any placeholders made by refreshEntries, then
     * registers the selected packages with the engine and parses the selector-0 results.
     */
    public void refreshPackages() {
        packages.clear();
        packageIndex.clear();
        List<String> pkgs = new ArrayList<String>();
        PackageMemoryManager.getInstance().collectSelected(pkgs);
        if (pkgs.size() > 0) {
            CacheSdk sdk = CacheSdk.getInstance();
            List<String> paths = sdk.registerAdvPaths(pkgs);
            if (paths != null && paths.size() > 0) {
                loadPackages(paths);
            }
        }
    }

    /**
     * Makes sure every selected package has a PackageCache: missing ones get an inactive
     * placeholder with no items, and all selected ones, old or new, are marked found.
     */
    public void refreshEntries() {
        List<String> pkgs = new ArrayList<String>();
        PackageMemoryManager.getInstance().collectSelected(pkgs);
        for (String pkg : pkgs) {
            PackageCache cache = packageIndex.get(pkg);
            if (cache == null) {
                cache = new PackageCache(this, pkg, false);
                cache.active = false;
                packages.add(cache);
                packageIndex.put(pkg, cache);
            }
            cache.found = true;
        }
    }

    public void refreshFileCaches() {
        fileCacheIndex.clear();
        fileCaches.clear();
        List<String> pkgs = new ArrayList<String>();
        PackageMemoryManager.getInstance().collectSelected(pkgs);
        if (pkgs.size() > 0) {
            CacheSdk sdk = CacheSdk.getInstance();
            List<String> paths = sdk.registerSpecPaths(pkgs);
            if (paths != null && paths.size() > 0) {
                parseFileCaches(paths);
            }
        }
    }

    /**
     * Parses four-field strings: parts[0] is a "+"-joined path list handed to FileCache.addPaths,
     * parts[1] the name, parts[2] the main path whose size is measured. Each string adds a new
     * FileCache, with no check for a repeated path.
     */
    private void parseFileCache(String s) {
        String[] parts = s.split("__");
        if (parts.length == 4) {
            try {
                String key = parts[1];
                String path = parts[2];
                FileCache fileCache = new FileCache(this, path, true);
                fileCaches.add(fileCache);
                fileCache.enabled = false;
                int size = (int) sizeOf(new File(path));
                fileCache.addPaths(parts[0]);
                fileCache.size = size;
                fileCache.name = key;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseFileCaches(List<String> paths) {
        for (String s : paths) {
            parseFileCache(s);
        }
    }

    /**
     * Returns a copy, so callers can sort or change it without affecting the manager; the
     * PackageCache objects themselves are shared.
     */
    public List<PackageCache> getPackages() {
        List<PackageCache> r = new ArrayList<PackageCache>();
        r.addAll(packages);
        return r;
    }

    public List<FileCache> getFileCaches() {
        List<FileCache> r = new ArrayList<FileCache>();
        r.addAll(fileCaches);
        return r;
    }

    public void refreshApps() {
        appIndex.clear();
        apps.clear();
        List<String> pkgs = new ArrayList<String>();
        PackageMemoryManager.getInstance().collectSelected(pkgs);
        if (pkgs.size() > 0) {
            CacheSdk sdk = CacheSdk.getInstance();
            List<String> paths = sdk.filterPaths(pkgs);
            if (paths != null && paths.size() > 0) {
                parseApps(paths, sdk.getIdToName());
            }
        }
    }

    public void markLoaded() {
        loaded = true;
    }

    /**
     * Unlike the other refreshes this does not depend on the selected packages; it lists the
     * engine's type-0 names.
     */
    public void refreshCacheDirs() {
        cacheDirIndex.clear();
        cacheDirs.clear();
        CacheSdk sdk = CacheSdk.getInstance();
        List<String> paths = sdk.fetchCachePaths();
        if (paths != null && paths.size() > 0) {
            parseCacheDirs(paths);
        }
    }

    /**
     * Each string is name__path__count, and the path gains a leading slash if missing. For example
     * "Logs__sdcard/logs__3" gives a CacheDir at /sdcard/logs named Logs with count 3. Strings
     * without three fields are skipped, and a non-numeric count throws out of the loop.
     */
    private void parseCacheDirs(List<String> paths) {
        for (String s : paths) {
            String[] parts = s.split("__");
            if (parts.length == 3) {
                String path = parts[1];
                if (! path.startsWith("/")) {
                    path = "/" + path;
                }
                String name = parts[0];
                int count = Integer.parseInt(parts[2]);
                CacheDir dir = cacheDirIndex.get(path);
                if (dir != null) {
                    dir.name = name;
                    dir.count = count;
                } else {
                    dir = new CacheDir(this, path);
                    dir.name = name;
                    dir.count = count;
                    cacheDirs.add(dir);
                    cacheDirIndex.put(path, dir);
                }
            }
        }
    }

    public List<CacheDir> getCacheDirs() {
        List<CacheDir> r = new ArrayList<CacheDir>();
        r.addAll(cacheDirs);
        return r;
    }
}
