/*
 * Initialises the process white list from the application context and then sets the white-list
 * init flag in Prefs to 1, in that order.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.DataCleaner;
import com.ralralia.clean.lite.util.Prefs;

public class CleanupTask extends ActionTask {

    public CleanupTask(String name) {
        super(name);
    }

    @Override
    protected Integer doAction() {
        DataCleaner.initProcessWhiteList(BaseApplication.getContext());
        Prefs.setWhiteInitFlag(1);
        return super.doAction();
    }
}
