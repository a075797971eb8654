package com.ralralia.clean.statistics;

import android.database.sqlite.SQLiteException;

import com.ralralia.clean.stats.ModuleRecord;

import java.util.List;

class SaveOperThread extends Thread {
    private final List<ModuleRecord> operList;
    final ToolCount owner;

    public SaveOperThread(ToolCount mCount, List list) {
        super();
        owner = mCount;
        operList = list;
    }

    @Override
    public void run() {
        try {
            ToolCount.instance().doSaveOper(operList);
        } catch (SQLiteException e) {

        } catch (Exception w) {
        }
        super.run();
    }

}
