package com.ralralia.clean.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.SystemStatusUtils;
import com.ralralia.clean.statistics.utils.DateUtils;
import com.ralralia.clean.stats.AppRecord;
import com.ralralia.clean.stats.MemRecord;
import com.ralralia.clean.stats.ModuleRecord;
import com.ralralia.clean.stats.RateRecord;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.desk.event.MemoryEvent;
import com.ralralia.clean.desk.event.UpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that collects foreground time per package, operations and memory samples in memory,
 * then flushes them to CountDb. countdisable starts true, and while it is true every log method
 * returns at once.
 */
public class ToolCount {
    /**
     * One hour in ms (3,600,000). MAX_STEP is one day (86,400,000).
     */
    public static long SYNC_STEP = 60 * 60 * 1000;
    public static long MAX_STEP = 24 * 60 * 60 * 1000;

    private static ToolCount mInstance = null;
    private String curDt;
    private String lastPkg;
    private long lastTick;
    private MemRecord curMem;
    private List<ModuleRecord> listOper;
    private List<RateRecord> listSoft;
    private List<AppRecord> listApp;
    private HashMap<String, AppRecord> hashApp;
    private HashMap<String, RateRecord> hashSoft;
    private long lastsync;
    private boolean countdisable;
    private Object lock;

    private ToolCount() {
        lastsync = 0;
        lastPkg = "";
        lastTick = 0;
        countdisable = true;

        listOper = new ArrayList();
        listSoft = new ArrayList();
        listApp = new ArrayList();
        hashApp = new HashMap();
        hashSoft = new HashMap();

        curDt = DateUtils.getCurDate();
        curMem = new MemRecord();
        curMem.setLabel(DateUtils.getCurDate());

        lock = new Object();

        // The first scanSoft interval is measured from construction.
        lastsync = System.currentTimeMillis();


    }

    private void adjustSoft(RateRecord mri, int pid) {

        // A repeat is counted only when the pid differs from the stored last pid. The stored pid
        // itself is never changed here.
        if (pid != mri.getLastPid()) {
            mri.setSampleCount(mri.getSampleCount() + 1);
        }

    }

    private void adjustTop(RateRecord mri, long difTick) {
        mri.addSample(difTick);
    }

    // true once per day change; also moves curDt to the new day
    private boolean canSave() {

        // The day change is consumed by the first caller. logMem, logTopSoft, logOper and logSoft
        // share curDt, so only the first of them to run after midnight flushes its data.
        if (curDt.equalsIgnoreCase(DateUtils.getCurDate())) {
            return false;
        }
        curDt = DateUtils.getCurDate();

        return true;
    }

    private RateRecord initSoft(String pkgname, String version, int pid) {
        RateRecord mri = new RateRecord();
        mri.setPackageName(pkgname);
        mri.setLastPid(pid);
        mri.setSampleCount(1);
        mri.setLabel(curDt);
        mri.setVersion(version);
        return mri;
    }

    public static ToolCount instance() {
        if (mInstance == null) {
            mInstance = new ToolCount();
        }
        return mInstance;
    }

    private void logMem(Context context, long free) {

        String curDt = DateUtils.getCurDate();

        try {
            // On a new day the previous day's average is saved. The record then restarts with
            // today's label and this sample.
            if (canSave()) {
                saveMem(context, curMem);
                resetMem(curDt, free);
            } else {
                curMem.addSample(free);
            }
        } catch (Exception e) {
        } catch (Error s) {
        }
    }

    private void logTopSoft(Context context, String lastpkg, long difTick) {

        try {
            try {
                if (canSave()) {
                    saveSoft(context);
                    processApp(context);
                }
                RateRecord mri = hashSoft.get(lastpkg);
                // A package's first sample creates a record with an empty version and last pid 0.
                // It is registered in both collections under the lock.
                if (mri == null) {
                    mri = initSoft(lastpkg, "", 0);
                    synchronized (lock) {
                        listSoft.add(mri);
                        hashSoft.put(lastpkg, mri);
                    }
                    mri.addSample(difTick);
                } else {
                    adjustTop(mri, difTick);
                }
            } catch (Exception e) {
            }
        } catch (Error r) {
        }
    }

    private void processApp(Context context) {

        // The Prefs key is the bare date, so the app list is reloaded at most once per day.
        int flag = Prefs.getInt(curDt, 0);
        if (flag == 0) {
            CountDb db = new CountDb(context);
            listApp.clear();
            hashApp.clear();
            List<AppRecord> list = db.listApp(-1);
            listApp.addAll(list);
            for (AppRecord r : list) {
                String key = r.getPackageName() + "_" + r.getAppName();
                hashApp.put(key, r);
            }
            MemoryEvent memoryEvent = new MemoryEvent();
            de.greenrobot.event.EventBus.getDefault().post(memoryEvent);
            Prefs.putInt(curDt, 1);
        }

    }

    private void resetMem(String label, long free) {
        curMem.reset(label, free);
    }

    private void saveAll(Context context) {
        saveMem(context, curMem);
        saveOper();
        saveSoft(context);
    }

    private void saveMem(Context context, MemRecord memRecord) {
        // A record whose total is below 1 writes nothing.
        if (memRecord.getTotal() < 1) {
            return;
        }

        CountDb db = new CountDb(context);
        db.saveMem(memRecord.getLabel(), memRecord.getAverage());
    }

    private void saveOper() {
        // The batch is swapped out under the lock and written on a separate thread, so the caller
        // does not wait on the database.
        final List list = new ArrayList();

        synchronized (lock) {
            list.addAll(listOper);
            listOper.clear();
        }

        SaveOperThread thread = new SaveOperThread(this, list);
        thread.start();
    }

    private void saveSoft(Context context) {
        List<RateRecord> list = new ArrayList();
        // hashSoft is cleared together with listSoft so the two stay in step. The next sample
        // builds a fresh record with the new label.
        synchronized (lock) {
            list.addAll(listSoft);
            listSoft.clear();
            hashSoft.clear();
        }
        CountDb db = new CountDb(context);
        db.saveSoft(list);
    }

    private void scanSoft(Context context) {
        long now = System.currentTimeMillis();
        long step = now - lastsync;
        // After a day a full save runs, and after an hour only the app reload runs. lastsync
        // advances only when sync is allowed, so a refused sync is retried on the next call.
        if (step > MAX_STEP) {
            if (Prefs.isSyncAllowed()) {
                saveAll(context);
                lastsync = now;
            }

        } else if (step > SYNC_STEP) {
            if (Prefs.isSyncAllowed()) {
                processApp(context);
                UpdateEvent up = new UpdateEvent();
                de.greenrobot.event.EventBus.getDefault().post(up);
                lastsync = now;
            }
        }
    }

    public void delMem(StatRecord mr) {
        CountDb db = new CountDb(BaseApplication.getContext());
        db.delMem((MemRecord) mr);
    }

    public void markAppReported(AppRecord nr) {
        CountDb db = new CountDb(BaseApplication.getContext());
        db.markAppReported(nr);
    }

    public void delOper(StatRecord mr) {
        CountDb db = new CountDb(BaseApplication.getContext());
        db.delOper((ModuleRecord) mr);
    }

    public void delSoft(StatRecord ms) {
        CountDb db = new CountDb(BaseApplication.getContext());
        db.delSoft((RateRecord) ms);
    }

    public void doSaveOper(List<ModuleRecord> list) {
        CountDb db = new CountDb(BaseApplication.getContext());
        db.saveOper(list);
    }

    public void logApp(Context context, String pkgname, String appname, long startTime, String processName) {

        if (countdisable) {
            return;
        }
        String key = pkgname + "_" + appname;
        AppRecord ar = hashApp.get(key);
        // Only keys missing from hashApp are saved. hashApp is not updated here, so repeated calls
        // for the same unknown app write again.
        if (ar == null) {
            ar = new AppRecord();
            ar.setPackageName(pkgname);
            ar.setAppName(appname);
            ar.setStartTime(startTime);
            ar.setEndTime(System.currentTimeMillis());
            ar.setFlags(0);
            ar.setProcessName(processName);
            CountDb db = new CountDb(BaseApplication.getContext());
            db.saveApp(ar);
        }

    }

    public void logOper(String pkg, String title, String note) {
        if (countdisable) {
            return;
        }

        ModuleRecord mri = new ModuleRecord();
        mri.setTitle(pkg);
        mri.setSummary(title);
        mri.setUrl(note);
        mri.setTimestamp(System.currentTimeMillis());

        synchronized (lock) {
            listOper.add(mri);
        }
        try {
            // Flushes once more than 20 operations are queued.
            if (listOper.size() > 20) {
                saveOper();
            }

            if (canSave()) {
                saveOper();
            }
        } catch (SQLiteException e) {

        } catch (Exception w) {
        } catch (Error r) {
        }
    }

    public void logSoft(Context context, String pkgname, String version,
                        int pid) {

        if (countdisable) {
            return;
        }




        try {
            try {
                if (canSave()) {
                    saveSoft(context);

                }
                RateRecord mri = hashSoft.get(pkgname);
                if (mri == null) {
                    mri = initSoft(pkgname, version, pid);
                    synchronized (lock) {
                        listSoft.add(mri);
                        hashSoft.put(pkgname, mri);
                    }
                } else {
                    adjustSoft(mri, pid);
                }
            } catch (Exception e) {
            }
        } catch (Error r) {
        }
    }

    public void logTop(Context context, String currentPkg) {
        if (countdisable) {
            return;
        }

        // Repeats of the same package are ignored. The first call only primes lastPkg and
        // lastTick.
        if (currentPkg.equalsIgnoreCase(lastPkg)) {
            return;
        }

        if (lastPkg.equalsIgnoreCase("")) {
            lastPkg = currentPkg;
            lastTick = System.currentTimeMillis();
            return;
        }

        // A memory sample is taken on every foreground change.
        logMem(context, SystemStatusUtils.getMemoryStatus(context).getFreeBytes());

        long nowTick = System.currentTimeMillis();

        // time spent in the previous foreground package
        logTopSoft(context, lastPkg, nowTick - lastTick);


        // Updated only after logging so the next interval starts at nowTick.
        lastPkg = currentPkg;
        lastTick = nowTick;

    }

}
