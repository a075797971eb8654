/*
 * Process-wide registry of per-package cleaning state, kept in a map from package name to
 * PackageMemEntry. A ReentrantLock guards the map during lookups and bulk loops. Single-entry
 * setters first get or create the entry under the lock, then write its fields after the lock is
 * released. Most name-based calls, queries included, add an entry for an unknown name.
 * pendingCount counts recorded clean times: it grows through recordCleanTime and updateCleanTime,
 * falls when checkRecentlyCleaned expires an entry, and is zeroed by updateLabels and
 * resetCounters. saveEntries writes every name and its cleaned total to Prefs.
 */
package com.ralralia.clean.lite.cache;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PackageMemoryManager {
    private static PackageMemoryManager instance = null;

    public static PackageMemoryManager getInstance() {
        if (instance == null) {
            instance = new PackageMemoryManager();
        }
        return instance;
    }

    private int pendingCount = 0;
    private int scanCount = 0;

    /**
     * Set by the first collectSelected through loadInstalledApps. No code here sets it back, so
     * the launcher query runs once per process.
     */
    private boolean loaded = false;
    private Lock lock = new ReentrantLock();
    private HashMap<String, PackageMemEntry> entries = new HashMap<String, PackageMemEntry>();
    /**
     * Captured from Prefs when the singleton is first created. After that, only setLanguage
     * changes it.
     */
    private String language = Prefs.getLanguage();
    private long createdTime = System.currentTimeMillis();
    /**
     * Sum of all bytes passed to addCleanedSize for every package. It is never reset here.
     */
    private long totalReleased;

    private PackageMemoryManager() {
    }

    /**
     * Runs on the first collectSelected only. It lists launcher apps, skips this app's own
     * "com.ralralia.clean" packages, and marks each one checked with clean level 0, overriding
     * earlier unchecked state. An app with several launcher activities appears more than once in
     * pkgNames but maps to one entry.
     */
    private void loadInstalledApps(List<String> pkgNames, List<String> pkgLabels) {
        PackageManager packageManager = BaseApplication.getContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);
        List<String> labels = new ArrayList<String>();
        for (ResolveInfo resolveInfo : appList) {
            String pkgName = resolveInfo.activityInfo.packageName;
            // Names are taken as reported, so an app with several launcher activities is added
            // once per activity.
            if (!pkgName.startsWith("com.ralralia.clean")) {
                // getLabel takes the lock itself and may create the entry and load its label, so
                // it runs before the loop below locks the map.
                labels.add(getLabel(pkgName));
                pkgNames.add(pkgName);
            }
        }
        loaded = true;
        lock.lock();
        try {
            // Index i of labels pairs with index i of pkgNames, which holds only if pkgNames
            // arrives empty.
            for (int i = 0; i < pkgNames.size(); ++i) {
                PackageMemEntry entry = entries.get(pkgNames.get(i));
                if (entry == null) {
                    entry = new PackageMemEntry(this);
                    entry.pkgName = pkgNames.get(i);
                    entry.cleanLevel = 0;
                    entry.checked = true;
                    entry.label = labels.get(i);
                    entries.put(pkgNames.get(i), entry);
                } else {
                    entry.cleanLevel = 0;
                    entry.checked = true;
                    entry.label = labels.get(i);
                }
            }
        } finally {
            lock.unlock();
        }
        // pkgNames always receives the names, while labels are copied out only when the caller
        // asked for them.
        if (pkgLabels != null) {
            pkgLabels.addAll(labels);
        }
    }

    private PackageMemEntry getOrCreateEntry(String pkgName) {
        // Keys are trimmed, so " a.b " and "a.b" share one entry. updateCleanTime and
        // updateLabels use names as given.
        pkgName = pkgName.trim();
        PackageMemEntry entry = null;
        lock.lock();
        try {
            entry = entries.get(pkgName);
            if (entry == null) {
                entry = new PackageMemEntry(this);
                entry.pkgName = pkgName;
                entries.put(pkgName, entry);
            }
        } finally {
            lock.unlock();
        }
        return entry;
    }

    /**
     * Returns an empty string, never null, when the package is not found. GET_UNINSTALLED_PACKAGES
     * also finds packages that were uninstalled but kept their data.
     */
    private String loadAppLabel(String pkgName) {
        PackageManager packageManager = BaseApplication.getContext().getPackageManager();
        String label = null;
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appInfo == null) {
                label = "";
            } else {
                label = appInfo.loadLabel(packageManager).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            label = "";
        }
        return label;
    }

    public void setChecked(String pkgName) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        entry.checked = true;
    }

    /**
     * The level goes into sortOrder, not cleanLevel.
     */
    public void setLevel(String pkgName, int level) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        entry.sortOrder = level;
    }

    public void recordCleanTime(String pkgName, int level, long cleanTime) {
        // The count grows on every call. Two records for the same package give pendingCount 2 but
        // still only one entry.
        pendingCount++;
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        entry.cleanTime = cleanTime;
        entry.cleanLevel = level;
    }

    /**
     * Any label call marks the package checked. An empty label keeps the one already stored.
     */
    public void setLabel(String pkgName, String label) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        entry.checked = true;
        if (!TextUtils.isEmpty(label)) {
            entry.label = label;
        }
    }

    public void collectSelected(List<String> checkedPkgs) {
        collectSelected(checkedPkgs, null);
    }

    /**
     * After the first call, the result holds only checked entries, in HashMap order, which is not
     * stable. Entries made by queries or clean records start unchecked and are left out until
     * something checks them.
     */
    public void collectSelected(List<String> checkedPkgs, List<String> checkedLabels) {
        if (!loaded) {
            loadInstalledApps(checkedPkgs, checkedLabels);
        } else {
            boolean needLabels = (checkedLabels != null);
            lock.lock();
            try {
                for (PackageMemEntry entry : entries.values()) {
                    if (entry.checked) {
                        checkedPkgs.add(entry.pkgName);
                        String label = entry.label;
                        if (TextUtils.isEmpty(label)) {
                            // The loaded label is not stored back into the entry, so an entry with
                            // an empty label is looked up again on each call while the lock is
                            // held.
                            label = loadAppLabel(entry.pkgName);
                        }
                        if (needLabels) {
                            checkedLabels.add(label);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Every listed package gets clean level 0 and the same cleanTime. pendingCount grows by the
     * list length, duplicates included.
     */
    public void updateCleanTime(List<String> pkgNames, List<Integer> levels, long cleanTime) {
        lock.lock();
        try {
            for (int i = 0; i < pkgNames.size(); ++i) {
                PackageMemEntry entry = entries.get(pkgNames.get(i));
                if (entry == null) {
                    entry = new PackageMemEntry(this);
                    entry.pkgName = pkgNames.get(i);
                    entry.cleanLevel = 0;
                    entry.cleanTime = cleanTime;
                    entries.put(pkgNames.get(i), entry);
                } else {
                    entry.cleanLevel = 0;
                    entry.cleanTime = cleanTime;
                }
            }
            pendingCount += pkgNames.size();
        } finally {
            lock.unlock();
        }
    }

    // An entry counts as recent while its stamp is less than a minute older than timeStamp.
    public boolean checkRecentlyCleaned(String pkgName, long timeStamp) {
        boolean recentlyCleaned = false;
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        // A cleanTime of 0 means no record. Example: with cleanTime 1000, timeStamp 50000 gives a
        // gap of 49000, which is under 60000, so the entry is recent. timeStamp 70000 gives 69000,
        // so the entry expires: cleanTime becomes 0 and pendingCount drops by one, never below 0.
        // A timeStamp earlier than cleanTime gives a negative gap and also counts as recent.
        if (entry.cleanTime > 0L) {
            boolean timeClose = (timeStamp - entry.cleanTime < 60000L);
            if (timeClose) {
                recentlyCleaned = true;
            } else {
                pendingCount--;
                if (pendingCount < 0) {
                    pendingCount = 0;
                }
                entry.cleanTime = 0L;
            }
        }
        return recentlyCleaned;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setUnchecked(String pkgName) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        entry.checked = false;
    }

    /**
     * The flag overwrites cleanLevel, and the bytes add to both the entry and the process total.
     * Example: calls with 100 and then 50 leave totalSize at 150 and raise totalReleased by 150.
     */
    public void addCleanedSize(String pkgName, int flag, long sizeBytes) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        entry.checked = true;
        entry.cleanLevel = flag;
        entry.totalSize = (entry.totalSize + sizeBytes);
        this.totalReleased = (this.totalReleased + sizeBytes);
    }

    /**
     * Both lists are read by index, so a pkgLabels list shorter than pkgNames throws
     * IndexOutOfBoundsException partway through. The lock is still released, but pendingCount is
     * then left unchanged. Checked marks are not touched.
     */
    public void updateLabels(List<String> pkgNames, List<String> pkgLabels) {
        lock.lock();
        try {
            for (int i = 0; i < pkgNames.size(); ++i) {
                PackageMemEntry entry = entries.get(pkgNames.get(i));
                if (entry == null) {
                    entry = new PackageMemEntry(this);
                    entry.pkgName = pkgNames.get(i);
                    entry.label = pkgLabels.get(i);
                    entries.put(pkgNames.get(i), entry);
                } else {
                    entry.label = pkgLabels.get(i);
                }
            }
        } finally {
            lock.unlock();
        }
        pendingCount = 0;
    }

    public Collection<PackageMemEntry> getEntries() {
        Collection<PackageMemEntry> result = null;
        lock.lock();
        try {
            // HashMap.values() is a live view. Only fetching it is locked, so entries added later
            // show up when the caller iterates.
            result = entries.values();
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * Like isSelected, this creates an unchecked entry for a name not seen before, so the answer
     * is false.
     */
    public boolean isChecked(String pkgName) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        return entry.checked;
    }

    public void resetCounters() {
        lock.lock();
        try {
            for (PackageMemEntry entry : entries.values()) {
                entry.cleanTime = 0L;
            }
        } finally {
            lock.unlock();
        }
        pendingCount = 0;
    }

    public boolean isSelected(String pkgName) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        return entry.checked;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Reloads when the label is empty or equals the package name ignoring case. For example, a
     * stored label "com.example.app" for that same package is replaced. A package that cannot be
     * found stores "", so it is reloaded on each call.
     */
    public String getLabel(String pkgName) {
        PackageMemEntry entry = getOrCreateEntry(pkgName);
        if (TextUtils.isEmpty(entry.label) || pkgName.equalsIgnoreCase(entry.label)) {
            entry.label = loadAppLabel(pkgName);
        }
        return entry.label;
    }

    public long getCleanedTotal() {
        return totalReleased;
    }

    /**
     * Blanking every label makes getLabel and collectSelected load labels again, now in the new
     * language. "en" followed by "EN" counts as the same language and does nothing.
     */
    public void setLanguage(String lang) {
        if (!language.equalsIgnoreCase(lang)) {
            lock.lock();
            try {
                for (PackageMemEntry values : entries.values()) {
                    values.label = "";
                }
            } finally {
                lock.unlock();
            }
            language = lang;
        }
    }

    /**
     * Takes a snapshot of the map under the lock, then writes outside it. The two lists pair by
     * index and follow HashMap order, and unchecked entries are included.
     */
    public void saveEntries() {
        List<String> dbPkgNames = new ArrayList<String>();
        List<Long> pkgSizes = new ArrayList<Long>();

        lock.lock();
        try {
            for (PackageMemEntry entry : entries.values()) {
                dbPkgNames.add(entry.getPkgName());
                pkgSizes.add(entry.getTotalSize());
            }
        } finally {
            lock.unlock();
        }
        Prefs.savePackageNames(dbPkgNames);
        Prefs.savePackageSizes(pkgSizes);
    }
}
