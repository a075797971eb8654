/*
 * Worker thread that asks ProcessKiller2 to kill a package's processes and sends message 1 to the
 * handler only when that reports success; failures are printed, and in every case the finally
 * block closes the manager's shell output stream and destroys its shell process.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;
import android.os.Handler;

import com.ralralia.clean.lite.util.ProcessKiller2;

class ForceStopThread extends Thread {

    final AutoStartManager manager;
    final Context context;
    final String packageName;
    final Handler handler;

    ForceStopThread(AutoStartManager manager, Context context, String packageName, Handler handler) {
        this.manager = manager;
        this.context = context;
        this.packageName = packageName;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (ProcessKiller2.killProcess(context, packageName)) {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.closeQuietly(manager.shellOutput);
            manager.destroyShell();
        }
    }
}
