/*
 * Passes the application context to ToolAgent.initDevice and then returns the base action result,
 * posting no event of its own.
 */
package com.ralralia.clean.lite.func.task;

import android.content.Context;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.statistics.ToolAgent;

public class InitDeviceTask extends ActionTask {

    public InitDeviceTask(String name) {
        super(name);
    }

    @Override
    protected Integer doAction() {
        Context context = BaseApplication.getContext();
        ToolAgent.initDevice(context);
        return super.doAction();
    }
}
