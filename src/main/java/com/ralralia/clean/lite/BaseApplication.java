/*
 * Process-wide hub that Android creates as the application object. It keeps a static reference to
 * itself so any code can reach a Context through getContext. Static lists hold scan results and
 * picked entries for the whole process. onCreate registers ActionReceiver, while setDownloadId
 * registers DownloadReceiver lazily and only once until that receiver removes itself. The screen
 * size, version name and database folder path are cached on first use.
 */
package com.ralralia.clean.lite;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.FileInfo;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.appscan.ProcessRecord;
import com.ralralia.clean.lite.func.appscan.ScanStats;
import com.ralralia.clean.lite.func.filepicker.settings.PropertyEntry;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    public static long phoneUsedBytes = 0;
    public static long sdUsedBytes = 0;
    /**
     * Set by the no-argument constructor and again in onCreate. It is null before Android builds
     * the application, so getContext and getInstance return null that early.
     */
    private static BaseApplication instance = null;

    public static Context getContext() {
        return instance;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private CacheGroup detailGroup;
    private long downloadId = 0;
    /**
     * Package-private so DownloadReceiver can unregister it and set it back to null once the
     * awaited download finishes.
     */
    BroadcastReceiver downloadReceiver = null;
    private int screenWidth;
    private int screenHeight;

    public static boolean filesChanged = false;
    /**
     * Set when the app detail dialog has cleaned an app's data; nothing reads it yet.
     */
    public static boolean cleared = false;
    private static final Object lock = new Object();

    private int appState = 1;
    private long lastCheckTime = 0;

    private long lastScanTime = 0;

    private ActionReceiver actionReceiver = null;
    private boolean debugEnabled = false;
    private boolean scanFinished = false;

    /**
     * These static lists outlive any single screen and are shared by all code in the process. They
     * are emptied only by whoever fills them.
     */
    public static List<ProcessRecord> appFolders = new ArrayList<ProcessRecord>();
    public static List<ScanStats> installedApps = new ArrayList<ScanStats>();
    public static List<FileInfo> imageFiles = new ArrayList<FileInfo>();
    public static List<FileInfo> audioFiles = new ArrayList<FileInfo>();
    public static List<FileInfo> videoFiles = new ArrayList<FileInfo>();
    public static List<FileInfo> documentFiles = new ArrayList<FileInfo>();

    public static List<FileInfo> otherFiles = new ArrayList<FileInfo>();

    public static List<PropertyEntry> selectedList = new ArrayList<PropertyEntry>();

    private String dbDirPath = null;
    private String versionName = null;
    private boolean showingProgress = false;
    private List<ImageInfo> runningItems = new ArrayList<ImageInfo>();
    private List<ActivityManager.RunningAppProcessInfo> runningProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();

    public List<ImageInfo> getRunningItems() {
        return runningItems;
    }

    public BaseApplication() {
        super();
        // Setting the instance here lets getContext work before onCreate runs.
        instance = this;
    }

    /**
     * This constructor leaves the static instance untouched, so getContext does not return objects
     * built this way.
     */
    public BaseApplication(Context context) {
    }

    /**
     * Each call replaces the awaited id, but the receiver is registered only while
     * downloadReceiver is null. After DownloadReceiver handles a match it clears the field, so the
     * next call registers a new receiver.
     */
    public void setDownloadId(long downloadKey) {
        this.downloadId = downloadKey;
        if (downloadReceiver == null) {
            IntentFilter downloadFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downloadReceiver = new DownloadReceiver(this);
            // The download provider is another app, so from API 33 the receiver must be exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(downloadReceiver, downloadFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(downloadReceiver, downloadFilter);
            }
        }
    }

    public void setDetailGroup(CacheGroup group) {
        detailGroup = group;
    }

    /**
     * Copies into the list this object owns, so getRunningItems always returns the same list
     * object. A null argument just empties it.
     */
    public void setRunningItems(List<ImageInfo> itemList) {
        runningItems.clear();
        if (itemList != null) {
            runningItems.addAll(itemList);
        }
    }

    public void setShowingProgress(boolean showing) {
        showingProgress = showing;
    }

    public String getVersionName() {
        // The name is fetched once and cached. If the package lookup fails it stays null, and the
        // next call tries again. Only versionName is read from the returned PackageInfo.
        if (versionName == null) {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                                | PackageManager.GET_INTENT_FILTERS | PackageManager.GET_SIGNATURES
                                | PackageManager.GET_PERMISSIONS);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * The app's private files folder, used when no storage root is available.
     */
    public String getRootPath() {
        return getFilesDir().getAbsolutePath();
    }

    /**
     * The one lock object of the process for work on the engine's result files.
     */
    public static Object getLock() {
        return lock;
    }

    public String getDbDirPath() {
        if (dbDirPath == null) {
            // Built once as the data directory plus "/databases/", with a trailing slash, so
            // callers can append a file name directly.
            dbDirPath = getApplicationInfo().dataDir + "/databases/";
        }
        return dbDirPath;
    }

    /**
     * Both sizes are 0 until onCreate reads the display metrics. They are not read again, so they
     * keep the values from process start.
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * A one-way flag. No shown code sets it back to false.
     */
    public void markScanFinished() {
        if (!scanFinished) {
            scanFinished = true;
        }
    }

    public boolean isShowingProgress() {
        return showingProgress;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public CacheGroup getDetailGroup() {
        return detailGroup;
    }

    /**
     * The six actions match those handled by ActionReceiver. From API 33 the receiver is
     * registered as not exported, so only broadcasts from this app are delivered.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_PKGMEM");
        filter.addAction("ACTION_UPDATE_PKGMEMEX");
        filter.addAction("ACTION_CLEAR_PKGMEM");
        filter.addAction("ACTION_PACKAGE_INSTALL_MY");
        filter.addAction("ACTION_PACKAGE_REMOVE_MY");
        filter.addAction("ACTION_LANG_SET");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Android calls onTerminate only in emulated process environments, so this cleanup does not
     * run on real devices.
     */
    @Override
    public void onTerminate() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch swallows it, and if the first call throws, the second one is
            // skipped.
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
                downloadReceiver = null;
            }
        } catch (Exception e) {
        }
        super.onTerminate();
    }
}
