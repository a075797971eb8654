package com.ralralia.clean.statistics;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.model.SimpleModel;
import com.ralralia.clean.lite.util.NetworkUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.utils.AndroidUtil;
import com.ralralia.clean.statistics.utils.DateUtils;
import com.ralralia.clean.stats.ActiveAppRecord;
import com.ralralia.clean.stats.StartupRecord;
import com.ralralia.clean.util.UpdateChecker;

/**
 * Startup reporting. Decides which reports are due and runs them off the calling thread.
 */
public class ToolApp {


    private static void doComboThread(boolean needActive, boolean needStartup,
                                      int startupType, boolean needCheckup) {
        new Thread(new ComboStartupTask(needActive, needStartup, startupType, needCheckup)).start();
    }

    private static void doStartup(int startupType) {
        new Thread(new StartupTask(startupType)).start();
    }

    public static void logActive() {
        Prefs.setActiveState(1);
    }

    public static void logStartup(int startupType) {
        // The key is the date with "auto" appended for type 1 and "manu" otherwise, e.g. the
        // eight-digit date followed by "manu".
        String flags = "manu";
        if (startupType == 1) {
            flags = "auto";
        }
        String key = DateUtils.getCurDate() + flags;
        Prefs.putInt(key, 1);
    }

    static void realActive() throws PackageManager.NameNotFoundException {
        ActiveAppRecord info = new ActiveAppRecord();
        String servicename = BaseApplication.getContext().getPackageName();
        info.setServiceName(servicename);
        // A missing package throws NameNotFoundException to the caller, and ComboStartupTask
        // prints it.
        PackageInfo stats = BaseApplication.getContext().getPackageManager().getPackageInfo(servicename,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_INTENT_FILTERS
                        | PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
        info.setPackageName(stats.versionName);
        int chanFlag = 0;
        String chan = ToolAgent.getAppChannel();

        if (chan != null) {
            try {
                // Integer.decode accepts decimal, 0x hex and leading-zero octal. A non-numeric
                // channel leaves chanFlag at 0.
                chanFlag = Integer.decode(chan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 1 for system apps, 2 otherwise
        int importance = 2;
        if ((BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
            importance = 1;
        }
        info.setImportance(importance);
        // These setters carry other data than their names say: pid gets the channel number,
        // processName the IMEI and reason the Wi-Fi MAC.
        info.setPid(chanFlag);
        info.setProcessName(AndroidUtil.getImei(BaseApplication.getContext()));
        info.setReason(AndroidUtil.getWifiMacAddress(BaseApplication.getContext()));
        info.createEncryptor().startNetWork(info);
    }


    static void realCheckup() {

        try {
            if (UpdateChecker.checkUpdate(BaseApplication.getContext())) {
                SimpleModel model = new SimpleModel();
                de.greenrobot.event.EventBus.getDefault().post(model);

            }
            String key = DateUtils.getCurDate() + "checkupdate";
            Prefs.putInt(key, 1);
        } catch (Exception e) {
        }
    }

    static void realStartup(int startupType) {

        StartupRecord info = new StartupRecord();
        info.setColdStarts(startupType);
        int chanFlag = 0;
        String chan = ToolAgent.getAppChannel();
        if (chan != null) {
            try {
                chanFlag = Integer.decode(chan);
            } catch (Exception e) {
            }
        }
        info.setWarmStarts(chanFlag);

        info.createEncryptor().startNetWork(info);

    }


    public static void startup(int startupType) {

        // Nothing is sent while offline.
        if (NetworkUtils.isNetworkAvailable(false) == false) {
            return;
        }

        boolean needActive = Prefs.getActiveState() == 0;
        boolean needStartup = false;
        String flags = "manu";
        // Type 1 never triggers activation. The startup report is due only while today's key for
        // this type is unset.
        if (startupType == 1) {
            flags = "auto";
            needActive = false;
        }

        String key = DateUtils.getCurDate() + flags;
        int ret = Prefs.getInt(key, 0);
        if (ret == 0) {
            needStartup = true;
        }

        key = DateUtils.getCurDate() + "checkupdate";
        ret = Prefs.getInt(key, 0);
        boolean needCheckup = true;
        if (ret != 0) {
            needCheckup = false;
        }

        // One background thread runs every due step in turn.
        doComboThread(needActive, needStartup, startupType, needCheckup);
    }


}
