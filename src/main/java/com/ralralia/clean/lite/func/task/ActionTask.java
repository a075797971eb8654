/*
 * Runs one unit of background work. run() skips the work once the stop flag is set. Otherwise it
 * calls the subclass's doAction(), wrapped in onProgress and onResult or onItem calls when a
 * TaskResultListener is attached. Subclasses publish output through notifyEvent, which posts to
 * the default EventBus, and long subclass loops can poll isStop and isCancel, the latter
 * reflecting the global AppSwitch.
 */
package com.ralralia.clean.lite.func.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.model.BaseModel;

import de.greenrobot.event.EventBus;

/**
 * Base class of the background tasks.<br>
 * run() calls doAction() and reports start, result or failure to the TaskResultListener.
 */
public abstract class ActionTask implements Runnable {

    private boolean isStop;
    private String contentCode;
    protected boolean autoStop = true;
    private TaskResultListener actorStatus;
    protected String tag;
    protected String master = "";

    public ActionTask(String tag) {
        this.tag = tag;
        this.actorStatus = null;
    }

    /**
     * Default work does nothing and yields 0; subclasses end with super.doAction() to return that
     * same 0.
     */
    protected Integer doAction() {
        return 0;
    }

    public ActivityManager getActivityMgr() {
        return (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public TaskResultListener getActorStatus() {
        return actorStatus;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getMaster() {
        return master;
    }

    public PackageManager getPackageMgr() {
        return BaseApplication.getContext().getPackageManager();
    }

    public String getTag() {
        return tag;
    }

    public boolean isCancel() {
        return !AppSwitch.isEnabled();
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Overwrites any value already on the event with contentCode, which stays null until
     * setContentCode is called.
     */
    public void notifyEvent(BaseModel ev) {
        ev.setValue(contentCode);
        EventBus.getDefault().post(ev);
    }

    @Override
    public void run() {
        Integer result = 0;
        if (!isStop()) {
            if (actorStatus != null) {
                actorStatus.onProgress(tag);
                try {
                    result = doAction();
                    actorStatus.onResult(tag, result);
                } catch (Exception e) {
                    // report the failure to the listener instead of letting it escape run()
                    e.printStackTrace();
                    actorStatus.onItem(tag, e.getClass().getName(), e.getMessage());
                } catch (Error e) {
                    e.printStackTrace();
                    actorStatus.onItem(tag, e.getClass().getName(), e.getMessage());
                }
            } else {
                // Without a listener nothing is caught here, so an exception leaves run() before
                // the stop flag below is set.
                result = doAction();
            }
            // With the default autoStop of true, a finished task marks itself stopped, so running
            // it again does nothing until setStop(false).
            isStop = autoStop;
        }
    }

    public void setActorStatus(TaskResultListener actorStatus) {
        this.actorStatus = actorStatus;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

}
