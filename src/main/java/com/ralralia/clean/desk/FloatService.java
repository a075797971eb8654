package com.ralralia.clean.desk;

import de.greenrobot.event.EventBus;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralralia.clean.desk.action.CachedFileAction;
import com.ralralia.clean.desk.action.LauncherAppsAction;
import com.ralralia.clean.desk.action.NetworkStartAction;
import com.ralralia.clean.desk.action.PackageLabelAction;
import com.ralralia.clean.desk.action.ProcessScanAction;
import com.ralralia.clean.desk.action.RunningProcessesAction;
import com.ralralia.clean.desk.event.AppInfoEvent;
import com.ralralia.clean.desk.event.CachedFileEvent;
import com.ralralia.clean.desk.event.CleanDoneEvent;
import com.ralralia.clean.desk.event.CleanStartEvent;
import com.ralralia.clean.desk.event.ItemRemovedEvent;
import com.ralralia.clean.desk.event.LabelHolder;
import com.ralralia.clean.desk.event.MemoryEvent;
import com.ralralia.clean.desk.event.NamedItem;
import com.ralralia.clean.desk.event.PackageEvent;
import com.ralralia.clean.desk.event.PackageLabelEvent;
import com.ralralia.clean.desk.event.ProcessEvent;
import com.ralralia.clean.desk.event.ProcessListEvent;
import com.ralralia.clean.desk.event.RefreshEvent;
import com.ralralia.clean.desk.event.StorageEvent;
import com.ralralia.clean.desk.event.UpdateEvent;
import com.ralralia.clean.desk.event.WindowLayoutCopy;
import com.ralralia.clean.desk.event.WindowLayoutHolder;
import com.ralralia.clean.desk.event.WindowParamsEvent;
import com.ralralia.clean.desk.floatcleaner.MemoryFloatView;
import com.ralralia.clean.desk.floatcleaner.VibrateFloatView;
import com.ralralia.clean.event.FileFoundEvent;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.InstallApkActivity;
import com.ralralia.clean.lite.func.InstallDetailsActivity;
import com.ralralia.clean.lite.func.SpeedActivity;
import com.ralralia.clean.lite.func.UninstallDetailsActivity;
import com.ralralia.clean.lite.func.model.FileModel;
import com.ralralia.clean.lite.func.model.PackageInfoEvent;
import com.ralralia.clean.lite.func.model.PackageMemoryEvent;
import com.ralralia.clean.lite.func.model.StubModel;
import com.ralralia.clean.lite.func.scan.FloatPresenter;
import com.ralralia.clean.lite.func.task.ClearCacheTask;
import com.ralralia.clean.lite.func.task.InitDeviceTask;
import com.ralralia.clean.lite.func.task.PackageInfoTask;
import com.ralralia.clean.lite.func.task.ProcessScanTask;
import com.ralralia.clean.lite.func.task.MemorySnapshotTask;
import com.ralralia.clean.lite.func.task.TaskPool;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.util.AppPackageUtils;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageUtils;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.notification.CleanNotification;
import com.ralralia.clean.statistics.ActorDbHttp;
import com.ralralia.clean.statistics.ActorPostOper;
import com.ralralia.clean.statistics.EventPostDbHttp;
import com.ralralia.clean.statistics.ToolCount;

import java.util.List;

public class FloatService extends Service implements StateListener {
    static boolean running = false;

    private List<String> launcherPackages;
    private ActivityManager activityManager;
    private ScreenMonitor screenMonitor;
    private TaskWatcher taskWatcher;
    private MemoryFloatView cleanerView;
    private VibrateFloatView dropTargetView;

    CleanFloatView memoryWindow;
    CleanFloatView2 floatView;
    FloatPresenter speedPresenter;
    TaskPool taskQueue; // 任务队列
    int mode, apkScanCount, packageInstallCount;
    boolean paused, floatEnabled = false, notifyEnabled = false;
    private ActionReceiver actionReceiver;
    private PackageChangeReceiver packageReceiver;
    private int eventCount = 0;
    private String pendingPackage = "";
    private int retryCount = 0;
    private boolean installStarted;
    private boolean speedMode = false;
    private long lastClickTime = 0, firstClickTime = 0;
    private int clickCount = 0;
    private String pendingKey = "";

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean run) {
        running = run;
    }

    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();

        filter.addAction("CW_SCAN_START");
        filter.addAction("ACTION_SPIN_RUNNING");
        filter.addAction("ACTION_SPIN_SETTING");
        filter.addAction("ACTION_SPIN_REMOVE");

        filter.addAction("ACTION_SCREEN_ON");
        filter.addAction("ACTION_SCREEN_OFF");

        filter.addAction("ACTION_PACKAGE_INSTALL_MY");
        filter.addAction("ACTION_PACKAGE_REMOVE_MY");
        filter.addAction("ACTION_APK_MOVEON");
        filter.addAction("ACTION_APK_MOVEOFF");
        filter.addAction("ACTION_LANG_SET");
        filter.addAction("ACTION_ANIM_SOUND_ON");
        filter.addAction("ACTION_ANIM_SOUND_OFF");
        filter.addAction("ACTION_NOTIFY");
        filter.addAction("ACTION_NOTIFY_UPDATE");
        filter.addAction("ACTION_NOTIFY_SPEED");

        filter.addAction("ACTION_UPDATE_PKGMEM");
        filter.addAction("ACTION_UPDATE_MEMPER");
        filter.addAction("ACTION_APK_SCANON");
        filter.addAction("ACTION_APK_SCANOFF");
        filter.addAction("ACTION_SYSMEM_UPDATE");
        filter.addAction("ACTION_CPU_SCAN");

        // The actions come from this app, so from API 33 the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.getContext().registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            BaseApplication.getContext().registerReceiver(actionReceiver, filter);
        }

        // From API 26 the system no longer hands PACKAGE_ADDED/REMOVED to the manifest receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            packageReceiver = new PackageChangeReceiver();
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            packageFilter.addDataScheme("package");
            BaseApplication.getContext().registerReceiver(packageReceiver, packageFilter);
        }
    }


    private void goHome(){
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);

        UiHelper.collapseStatusBar();
        EventBus.getDefault().post(new ItemRemovedEvent());
    }

    private void countClick() {
        try {
            long now = System.currentTimeMillis();

            if (clickCount == 0) {
                firstClickTime = now;
            }

            clickCount++;

            if ((now - firstClickTime) > 5000) {
                clickCount = 0;
            }

            if ((now - lastClickTime) > 700) {
                lastClickTime = now;
            }

            if (clickCount > 8) {
                clickCount = 0;
                UiHelper.collapseStatusBar();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CleanNotification.getInstance().updateNotification();
        } catch (Error e) {
            e.printStackTrace();
            CleanNotification.getInstance().updateNotification();
        }
    }

    private void handleIdle(){
    }


    private void openCamera(){
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    final void dialPhone(){

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openMessaging() {

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setType("vnd.android-dir/mms-sms");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyStartupCleanup() {
        if (!Prefs.isNotificationEnabled() || CleanNotification.peekInstance() != null) return;
        Prefs.setNotificationShown(true);
        int mode = Prefs.getNotificationStyle();
        Prefs.setNotificationStyle(mode);
        CleanNotification.getInstance().showNotification(mode);
    }

    final void runProcessAll() {

        try {
            ProcessScanAction action = new ProcessScanAction("processall", false);
            taskQueue.submit(action);
        } catch (RuntimeException rexp) {
        }
    }

    final void broadcastCpuResult() {
        Intent intent = new Intent();
        PackageMemoryManager manager = PackageMemoryManager.getInstance();
        long start = manager.getCreatedTime();
        long size = manager.getCleanedTotal();
        intent.putExtra("cpustart", start);
        intent.putExtra("cputotal", size);
        manager.saveEntries();

        intent.setAction("ACTION_CPU_RESULT");
        sendBroadcast(intent);
    }

    private void startSpeedMode(int mode) {
        this.mode = mode;

        if (this.mode != 0) {
            speedPresenter = new FloatPresenter(this);
            speedPresenter.registerAndRestart();
            speedPresenter.resetState();

            UiHelper.collapseStatusBar();

            Intent intent = new Intent(this, SpeedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    private void refreshAppOverlay() {

        if (cleanerView != null) {
            cleanerView.hide();
            cleanerView = null;
        }

        cleanerView = new MemoryFloatView(this);
        cleanerView.show();
    }

    public void onEvent(FileFoundEvent event) {
        String name = event.getName();

        if (name != null) {
            String path = event.getDir();

            if (path == null) {
                return;
            }

            String filePath = path + "/" + name;

            if (name.toLowerCase().endsWith("apk")) {
                PackageInfoTask task = new PackageInfoTask("resapk", filePath);
                taskQueue.submit(task);
            }
        }
    }

    public void onEvent(AppInfoEvent event) {
        ToolCount.instance().logApp(this, event.getPackageName(), event.getLabel(), event.getInstallTime(), event.getValue());
    }

    public void onEvent(MemoryEvent event) {
        LauncherAppsAction action = new LauncherAppsAction("postapp");
        taskQueue.submit(action);
    }

    public void onEvent(ProcessListEvent event) {

        ActorPostOper operAction = new ActorPostOper("postoper", event.getItems());
        taskQueue.submit(operAction);
    }

    public void onEvent(UpdateEvent event) {
        RunningProcessesAction processesAction = new RunningProcessesAction("postsoft");
        taskQueue.submit(processesAction);
    }

    public void onEvent(ProcessEvent event) {
        ToolCount.instance().logSoft(this, event.getPackageName(), event.getVersion(), event.getPid());
    }

    public void onEvent(StubModel stub) {
        ProcessScanTask task = new ProcessScanTask("service");
        taskQueue.submit(task);
    }

    public void onEventMainThread(PackageInfoEvent event) {
        if (pendingPackage == null) {
            return;
        }

        if (pendingPackage.equalsIgnoreCase(event.getPackageName())) {
            String mime = event.getActualValue();

            if (event.getPath() == null) {
                return;
            }

            if (mime != null && mime.equalsIgnoreCase(event.getExpectedValue())) {
                if (!installStarted) {
                    installStarted = true;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("pkgname", event.getPackageName());
                    bundle.putString("pkglabel", event.getLabel());
                    bundle.putString("pkgpath", event.getPath());
                    intent.putExtras(bundle);
                    intent.setClass(this, InstallApkActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    public void onEventMainThread(EventPostDbHttp event) {

        ActorDbHttp httpAction = new ActorDbHttp("dbhttp", event.getData());
        taskQueue.submit(httpAction);
    }

    public void onEventMainThread(CleanDoneEvent event) {


        if (cleanerView != null){
            cleanerView.setAnimDone();
        } else if (speedPresenter != null){

            long freedBytes = speedPresenter.getFreedMemory();
            Prefs.setReleasedMemory(freedBytes);

            Prefs.setKillType(mode);

            speedPresenter.release();
            speedPresenter = null;
        }
    }

    public void onEventMainThread(CleanStartEvent event) {


        if (dropTargetView != null) {
            dropTargetView.hide();
            dropTargetView = null;
        }

        if (cleanerView != null) {
            cleanerView.hide();
            cleanerView = null;
        }

        if (floatEnabled) {
            memoryWindow.show();
            memoryWindow.restorePosition();
        }
    }

    public void onEventMainThread(FileModel event) {

        if (memoryWindow != null && memoryWindow.isAttached()) {
            int percent = event.getFile().getFreePercent();
            memoryWindow.setPercent(percent);
            CleanNotification.getInstance().updateProgress(percent);
        }
    }

    public void onEventMainThread(PackageEvent event) {

        if (memoryWindow.isAttached()) {
            memoryWindow.hide();
            memoryWindow.onShow();
        }

        if (floatView != null) {
            floatView.hide();
            floatView = null;
        }

        floatView = new CleanFloatView2(this);
        FloatServiceClickListener listener = new FloatServiceClickListener(this);
        floatView.setOnClickListener(listener);
        floatView.show();
    }

    public void onEventMainThread(ItemRemovedEvent event) {

        if (dropTargetView != null) {
            dropTargetView.hide();
            dropTargetView = null;
        }

        dropTargetView = new VibrateFloatView(this);
        dropTargetView.show();
        dropTargetView.cancelAndFade();
        refreshAppOverlay();
    }

    public void onEventMainThread(PackageLabelEvent event) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pkgname", event.getPackageName());
        bundle.putString("pkglabel", event.getLabel());
        intent.putExtras(bundle);

        intent.setClass(this, InstallDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onEventMainThread(CachedFileEvent event) {

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("name", event.getName());
        bundle.putString("path", event.getPath());
        bundle.putLong("size", event.getSize());

        intent.putExtras(bundle);
        intent.setClass(this, UninstallDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onEventMainThread(NamedItem event) {
        String pkgname = event.getName();
        pendingPackage = pkgname;
        installStarted = false;

        if (apkScanCount > 0) {
            String path = StorageUtils.getPrimaryStoragePath();
            ClearCacheTask cacheTask = new ClearCacheTask("apkscan", path);
            taskQueue.submit(cacheTask);
        }

        if (packageInstallCount > 0) {
            PackageLabelAction action = new PackageLabelAction("packageinstall", pkgname);
            taskQueue.submit(action);
        }
    }

    public void onEventMainThread(StorageEvent event) {

        NetworkStartAction action = new NetworkStartAction("activedevice");
        taskQueue.submit(action);
    }

    public void onEventMainThread(PackageMemoryEvent event) {
        PackageMemoryManager manager = PackageMemoryManager.getInstance();
        manager.addCleanedSize(event.getPackageName(), event.getSize(), event.getTime());
    }

    public void onEventMainThread(WindowParamsEvent event) {

        if (dropTargetView != null) {

            if (dropTargetView.isOverTarget(event.getParams())) {
                dropTargetView.setActive(true);
            } else {
                dropTargetView.setActive(false);
            }
        }
    }

    public void onEventMainThread(RefreshEvent event) {

        if (dropTargetView != null) {
            dropTargetView.hide();
            dropTargetView = null;
        }
    }

    public void onEventMainThread(WindowLayoutCopy event) {

        if (dropTargetView != null) {

            if (dropTargetView.isOverTarget(event.getParams())) {
                dropTargetView.cancelAndFade();
                refreshAppOverlay();
            } else {
                dropTargetView.hide();
                dropTargetView = null;
                memoryWindow.hide();
            }
        }
    }

    public void onEventMainThread(WindowLayoutHolder event) {

        if (dropTargetView != null) {
            dropTargetView.hide();
            dropTargetView = null;
        }

        dropTargetView = new VibrateFloatView(this);
        dropTargetView.show();
    }

    public void onEventMainThread(LabelHolder event) {

        String name = event.getName();

        CachedFileAction action = new CachedFileAction("packageremove", name);
        taskQueue.submit(action);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);

        floatEnabled = Prefs.getFloatWindowSetting().equalsIgnoreCase("true");
        memoryWindow = new CleanFloatView(this);

        if (floatEnabled && isLauncherInFront()) {
            memoryWindow.show();
        }

        notifyEnabled = Prefs.getNotifySetting().equalsIgnoreCase("true");

        speedMode = Prefs.isAnimSoundEnabled();
        packageInstallCount = Prefs.getPackageInstallSetting();
        apkScanCount = Prefs.getApkScanSetting();

        String lang = Prefs.getLanguage();

        if (!TextUtils.isEmpty(lang)) {
            LocaleUtils.setLanguage(this, lang);
        }

        registerActionReceiver();

        screenMonitor = new ScreenMonitor(this);
        screenMonitor.setListener(this);
        screenMonitor.start();

        if (Build.VERSION.SDK_INT <= 17) {
            startForeground(4097, new Notification());
        }

        taskQueue = new TaskPool("", 2);
        taskWatcher = new TaskWatcher(this);
        taskWatcher.setCallback(new FloatServiceCallback(this));

        InitDeviceTask initTask = new InitDeviceTask("initdevice");
        taskQueue.submit(initTask);

        setRunning(speedMode);

        applyStartupCleanup();

        UpdateManager.scheduleCheck(getApplicationContext(), System.currentTimeMillis() + 60000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null) {

            try {
                int type = intent.getIntExtra("type", -1);

                if (type == 1) {
                    countClick();
                } else if (type == 2){
                    handleIdle();
                } else if (type == 4){
                    openCamera();
                } else if (type == 3){
                    goHome();
                } else if (type == 5){

                    if(Prefs.isSpeedActionEnabled()){
                        startSpeedMode(1);
                    } else {

                        UiHelper.collapseStatusBar();
                        dialPhone();
                    }
                } else if (type == 6){

                    if(Prefs.isSpeedActionEnabled()){
                        startSpeedMode(2);
                    } else {
                        UiHelper.collapseStatusBar();
                        openMessaging();
                    }
                }
            } catch (NullPointerException expout){
            } catch (Exception e){
            }
        }

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    // true when the top task's package is in the launcher package list
    public boolean isLauncherInFront() {

        boolean launcherInFront = false;

        if (activityManager == null) {
            activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        }

        if (launcherPackages == null) {
            launcherPackages = AppPackageUtils.getLauncherPackages(this);
        }

        List<ActivityManager.RunningTaskInfo> runningTaskInfo;
        runningTaskInfo = activityManager.getRunningTasks(1);

        try {
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfo.get(0);

            String top = taskInfo.topActivity.getPackageName();
            taskInfo.baseActivity.getPackageName();

            ToolCount.instance().logTop(this, top);

            launcherInFront = launcherPackages.contains(top);

            if (!launcherInFront) {
                String mine = this.getPackageName();
                if (!top.equalsIgnoreCase(mine)) {
                    Intent intent = new Intent("ACTION_CLEAR_PKGMEM");
                    sendBroadcast(intent);
                }
            }

        } catch (Exception expout) {
            launcherInFront = false;
        }

        return launcherInFront;
    }

    @Override
    public void onDestroy() {

        taskQueue.destroy();

        if (Build.VERSION.SDK_INT <= 17) {
            stopForeground(true);
        }

        screenMonitor.stop();
        BaseApplication.getContext().unregisterReceiver(actionReceiver);
        if (packageReceiver != null) {
            BaseApplication.getContext().unregisterReceiver(packageReceiver);
        }
        taskWatcher.release();

        memoryWindow.hide();

        if (floatView != null) {
            floatView.hide();
        }

        EventBus.getDefault().unregister(this);

        Intent intent = new Intent(this, FloatService.class);
        startService(intent);

        super.onDestroy();
    }

    @Override
    public void onUpdate(ScreenMonitor monitor) {

        if (++eventCount > 5) {

            if (memoryWindow != null) {

                if (memoryWindow.isAttached()) {
                    MemorySnapshotTask task = new MemorySnapshotTask("sysmem");
                    taskQueue.submit(task);

                    memoryWindow.update();
                }
            }
            eventCount = 0;
            StubModel model = new StubModel();
            EventBus.getDefault().post(model);
        }

        if (floatEnabled || dropTargetView != null || cleanerView != null || memoryWindow != null || floatView != null) {

            if (isLauncherInFront()) {

                if (floatView != null && floatView.isAttached()) {
                    memoryWindow.hide();
                } else if (cleanerView != null && cleanerView.isAttached()) {
                    memoryWindow.hide();
                } else if (!memoryWindow.isAttached()) {

                    if (floatEnabled) {
                        memoryWindow.show();
                    }
                }

            } else {
                if (memoryWindow.isAttached()) {
                    memoryWindow.hide();
                }

                if (floatView != null && floatView.isAttached()) {
                    floatView.hide();
                }

                if (dropTargetView != null && dropTargetView.isAttached()) {
                    dropTargetView.hide();
                    dropTargetView = null;
                }

                if (cleanerView != null && cleanerView.isAttached()) {
                    cleanerView.hide();
                    cleanerView = null;
                }
            }
        }
    }
}
