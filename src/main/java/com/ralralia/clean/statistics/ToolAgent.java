package com.ralralia.clean.statistics;

import android.content.Context;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.AppPackageUtils;
import com.ralralia.clean.lite.util.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static entry points for usage logging. appkey and appchannel cache manifest metadata that is
 * read on first use.
 */
public class ToolAgent {
    public static String appkey = "";
    public static String appchannel = "";

    public static void activeDevice(Context context) {
        // only the first activation time is recorded
        if (Prefs.getActiveTime() != 0) {
            return;
        }

        Prefs.setActiveTime(System.currentTimeMillis());
    }

    public static String getAppChannel() {
        // Only an empty value triggers a metadata read. "".equalsIgnoreCase(null) is false, so a
        // null result stays cached and is returned on later calls.
        if ("".equalsIgnoreCase(appchannel)) {
            appchannel = AppPackageUtils.getMetaData(BaseApplication.getContext(), "TOOL_CHANNEL");
        }
        return appchannel;
    }

    public static String getAppkey() {
        if ("".equalsIgnoreCase(appkey)) {
            appkey = AppPackageUtils.getMetaData(BaseApplication.getContext(), "TOOL_APPKEY");
        }
        return appkey;
    }

    public static String getCurDate(Date d) {
        // A fresh formatter per call keeps this usable from any thread. The output is eight
        // digits: year, month, day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(d);

    }

    public static String getCurTime(Date d) {
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        return format.format(d);


    }

    /**
     * Activation is only tried while the device state is 0. Failures in either step are swallowed
     * so startup carries on.
     */
    public static void initDevice(Context context) {
        if (Prefs.getDeviceState() == 0) {
            try {
                activeDevice(context);
            } catch (Exception e) {
            } catch (Error e) {
            }
        }

        int currentPid = android.os.Process.myPid();
        try {
            pkgstart(context, currentPid, context.getPackageName());
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    public static void logOper(Context context, String pkg, String title, String note) {
        ToolCount.instance().logOper(pkg, title, note);
    }

    public static void onOper(Context context, String title, String note) {
        logOper(context, context.getPackageName(), title, note);
    }

    /**
     * Records "leave" with the context's class name as the title. onResume records "enter" the
     * same way.
     */
    public static void onPause(Context context) {
        String className = context.getClass().getName();
        logOper(context, context.getPackageName(), className, "leave");
    }

    public static void onResume(Context context) {
        String className = context.getClass().getName();
        logOper(context, context.getPackageName(), className, "enter");

    }

    public static void pkgstart(Context context, int pid, String pkgname) {
    }


}
