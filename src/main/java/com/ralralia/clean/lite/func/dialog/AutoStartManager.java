/*
 * Holds the shared state of a boot-receiver scan: the found component list, its counters and a
 * scanning flag, which ScanThread fills on a worker thread and which a caller reads once its
 * handler gets message 0. forceStop runs ForceStopThread, which always closes the shell output
 * stream and destroys the shell process when it ends. getInstance creates the single shared
 * instance on its first call.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;
import android.os.Handler;

import com.ralralia.clean.lite.func.appscan.ComponentItem;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutoStartManager {
    // 所有组件的总数、已禁止数、已启用数
    public int totalCount = 0;
    public int disabledCount = 0;
    public int enabledCount = 0;

    // 扫描到的组件列表
    public List<ComponentItem> items = new ArrayList<ComponentItem>();

    // 是否正在扫描
    public boolean scanning = false;

    public boolean working = false;

    /**
     * Released by destroyShell, which nulls it so a second call does nothing.
     */
    private Process shellProcess = null;
    DataOutputStream shellOutput = null;

    private static AutoStartManager instance;

    private AutoStartManager() {
    }

    public static AutoStartManager getInstance() {
        if (instance == null) {
            instance = new AutoStartManager();
        }
        return instance;
    }

    /**
     * A null argument is ignored and an IOException is only printed, so callers in finally blocks
     * never throw from here.
     */
    void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares against ComponentItem.packageName, which ScanThread fills with the app label, so
     * this is a linear check for a duplicate label.
     */
    boolean containsLabel(String packageName) {
        for (ComponentItem item : items) {
            if (item.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    final void destroyShell() {
        if (shellProcess != null) {
            shellProcess.destroy();
            shellProcess = null;
        }
    }

    public void scanAutoStart(Context context, Handler handler) {
        // A call while scanning is true starts nothing.
        if (!scanning) {
            new ScanThread(this, context, handler).start();
        }
    }

    public void forceStop(Context context, String packageName, Handler handler) {
        // Not guarded like a scan; each call starts a new thread.
        new ForceStopThread(this, context, packageName, handler).start();
    }
}
