/*
 * Gathers installed packages and APK files into several groups and records used and free space for
 * the sd, data and ext volumes. startScan begins with the disk query, and each disk result stores
 * one volume's figures by name. Each package triggers data, size and sdcard lookups, and its later
 * callbacks place it in the user, system or sd-installed group. APK callbacks move file entries
 * between sdApkGroup and dataApkGroup. Most of these changes are followed by startCleanPath with a
 * tag, and the space getters return -1 when their figures are not usable.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.cache.AppIcons;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.FileEntry;
import com.ralralia.clean.lite.util.StorageUtils;

public class PackageCleanTask extends BasePresenter {
    private CacheGroup userAppGroup;

    private CacheGroup systemAppGroup;

    private CacheGroup sdApkGroup;

    private CacheGroup dataApkGroup;

    private CacheGroup sdAppGroup;

    private CacheGroup autoAppGroup;

    /**
     * Used and free space per volume, in bytes as the 30 MB threshold in isSdSameAsData treats
     * them.
     */
    private long sdUsed, sdFree, dataUsed, dataFree, extUsed, extFree;

    public PackageCleanTask(Context context) {
        super(context, "package");
        initGroups();
    }

    private void initGroups() {
        String dataPkgName = context.getString(R.string.org_sdcard);
        String userPkgName = context.getString(R.string.user_package);
        userAppGroup = new CacheGroup(userPkgName, R.drawable.sdcard_tag, AppIcons.defaultIcon);

        String systemPkgName = context.getString(R.string.system_package);
        systemAppGroup = new CacheGroup(systemPkgName, R.drawable.check_finish, AppIcons.defaultIcon);

        String sdApkName = context.getString(R.string.temp_folder_external);
        sdApkGroup = new CacheGroup(sdApkName, R.drawable.check_finish, 0);

        String dataApkName = context.getString(R.string.temp_folder_internal);
        dataApkGroup = new CacheGroup(dataApkName, R.drawable.check_finish, 0);

        String sdPkgName = context.getString(R.string.app_gc_install_package_sdcard);
        sdAppGroup = new CacheGroup(sdPkgName, R.drawable.check_finish, 0);

        autoAppGroup = new CacheGroup("Auto app", R.drawable.check_finish, 0);


    }

    @Override
    public void release() {
        // Items are cleared before the base class releases its own state.
        this.clearItems();
        super.release();
    }

    public void startScan() {
        startSysDisk();
    }

    @Override
    protected void onResult(FileEntry entry) {
        String name = entry.getName();
        if (name.equalsIgnoreCase("sd")) {
            sdUsed = entry.getSize();
            sdFree = entry.getTime();
        } else if (name.equalsIgnoreCase("data")) {
            dataUsed = entry.getSize();
            dataFree = entry.getTime();
        } else if (name.equalsIgnoreCase("ext")) {
            extUsed = entry.getSize();
            extFree = entry.getTime();
        }
        startCleanPath("disk");
    }

    @Override
    protected void onPkgItem(PackageItem item) {
        String key = "pkg:" + item.getPackageName();
        // Three lookups are queued for each package, keyed by package name, before the base class
        // handles the item.
        startPkgData(item.getPackageName());
        startPkgSize(item.getPackageName());
        startPkgSdcard(item.getPackageName());
        super.onPkgItem(item);
    }

    @Override
    protected void onApkItem(ApkItem item) {
        String key = "file:" + item.getIconName();
        String pkg = item.getHint();

        String versionCode = item.getSuffix();
        // APKs whose hint is not empty leave dataApkGroup under the "file:" key and join
        // sdApkGroup with their display path and size.
        if (!pkg.equalsIgnoreCase("")) {
            dataApkGroup.removeEntry(key);
            sdApkGroup.putEntry(item.getDisplayPath(), item.getSize2(), item);
            startCleanPath("apk");
        }
        super.onApkItem(item);
    }

    @Override
    protected void addItem(String tag, BaseItem item) {
        // Item types other than PackageItem and ApkItem are kept out of the base item store.
        if (item instanceof PackageItem || item instanceof ApkItem) {
            super.addItem(tag, item);
        }
    }

    @Override
    public void onResult(String response, Integer result) {
        // "pkgscan" starts the auto scan. "resemptysd" scans the SD card path when it differs,
        // ignoring case, from primary storage; any Exception or Error from the storage lookups is
        // swallowed, so super.onResult still runs.
        if (response.equalsIgnoreCase("pkgscan")) {
            startPkgAuto();
        } else if (response.equalsIgnoreCase("resemptysd")) {
            try {
                String sdPath = StorageUtils.getPrimaryStoragePath();
                String ext = StorageUtils.findSdCardPath();
                if (!sdPath.equalsIgnoreCase(ext)) {
                    startPkgScan("resemptyext", ext);
                }
            } catch (Exception e) {
            } catch (Error e) {
            }
        } else if (response.equalsIgnoreCase("resemptyext")) {

        }

        super.onResult(response, result);
    }

    @Override
    protected void onStatus(String response, String name, int curTime) {
        String key = "file:" + name;
        ApkItem entry = (ApkItem) findItem(key);
        if (entry != null) {
            if (curTime == -1) {
                dataApkGroup.removeEntry(key);
                sdApkGroup.removeEntry(key);
            } else if (curTime == 1) {
                dataApkGroup.removeEntry(key);
                sdApkGroup.putEntry("", 0, entry);
            } else if (curTime == 0) {
                sdApkGroup.removeEntry(key);
                dataApkGroup.putEntry("", 0, entry);
            }
            startCleanPath("apk");
        }
    }

    @Override
    protected void onFlag(String result, boolean hasFile) {
        String pkg = "pkg:" + result;
        PackageItem appEntry = (PackageItem) findItem(pkg);

        // When a known package reports no file, it leaves the user, sd and auto groups under the
        // shared lock; the system group is not touched.
        if (appEntry != null && !hasFile) {
            synchronized (lock) {
                userAppGroup.removeEntry(pkg);
                sdAppGroup.removeEntry(pkg);
                autoAppGroup.removeEntry(pkg);
            }
            startCleanPath("pkg");
        }
    }

    public long getDataUsed() {
        return dataUsed;
    }

    @Override
    protected void onApkFound(ApkItem item) {
        // A newly found APK goes into dataApkGroup with size 0 before its path is passed to
        // startResApk.
        dataApkGroup.putEntry("", 0, item);
        startCleanPath("apk");
        startResApk(item.getIconName());
        super.onApkFound(item);
    }

    public long getDataFree() {
        return dataFree;
    }

    @Override
    protected void onPkgItemSave(PackageItem pkgItem) {
        // Packages whose version code is below 2, such as 0 or 1, are added to sdAppGroup.
        if (pkgItem.getVersionCode() < 2) {
            sdAppGroup.putEntry(pkgItem.getSortName(), 0, pkgItem);
            startCleanPath("sd");
        }
        super.onPkgItemSave(pkgItem);
    }

    public long getSdUsed() {
        // Returns -1 unless both the sd used and free figures are positive.
        if (sdUsed > 0 && sdFree > 0) {
            return sdUsed;
        }
        return -1;
    }

    @Override
    protected void onPkgItemEnd(PackageItem item) {
        String pkglabel = "pkg:" + item.getPackageName();
        // A system package leaves the user group and joins the system group only when its sort
        // name is not null and does not start with "com"; a name such as "com.x" is left out. A
        // user package leaves the system group and joins the user group with its total size.
        if (item.isSystem()) {

            if (userAppGroup.getEntry(pkglabel) != null) {
                userAppGroup.removeEntry(pkglabel);
            }
            String pkgName = item.getSortName();
            if (pkgName != null && !pkgName.startsWith("com")) {
                systemAppGroup.putEntry(item.getSortName(), item.getTotalSize(), item);
            }
        } else {
            if (systemAppGroup.getEntry(pkglabel) != null) {
                systemAppGroup.removeEntry(pkglabel);
            }
            userAppGroup.putEntry(item.getSortName(), item.getTotalSize(), item);
        }
        startCleanPath("sysstd");
        super.onPkgItemEnd(item);
    }

    public long getExtUsed() {
        // The ext figures are reported only when both are positive and neither matches the sd
        // figure; otherwise the result is -1.
        if (extUsed > 0 && extFree > 0 && sdUsed != extUsed && sdFree != extFree) {
            return extUsed;
        }
        return -1;
    }

    @Override
    protected void onPkgItemStop(PackageItem item) {
        // Packages with a total size below 1 are removed from both app groups by getName.
        if (item.getTotalSize() < 1) {
            systemAppGroup.removeEntry(item.getName());
            userAppGroup.removeEntry(item.getName());
            startCleanPath("sysstd");
        }
        super.onPkgItemStop(item);
    }

    public long getSdFree() {
        if (sdUsed > 0 && sdFree > 0) {
            return sdFree;
        }
        return -1;
    }

    public long getExtFree() {
        if (extUsed > 0 && extFree > 0 && sdUsed != extUsed && sdFree != extFree) {
            return extFree;
        }
        return -1;
    }

    public boolean isSdSameAsData() {
        // Returns false before Honeycomb or when external storage is not emulated. Otherwise it
        // returns true when used space differs by at most 30 MB and free space by at most 60 MB.
        // For example, sd used 1000 MB against data used 1020 MB, with free space 50 MB apart,
        // gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || !Environment.isExternalStorageEmulated()) {
            return false;
        }
        long diff = sdUsed - dataUsed;
        long diif = sdFree - dataFree;
        if (Math.abs(diff) <= 30 * 1024 * 1024 && Math.abs(diif) <= 30 * 1024 * 1024 * 2) {
            return true;
        }
        return false;
    }
}
