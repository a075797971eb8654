package com.ralralia.clean.desk.action;

import com.ralralia.clean.lite.func.task.ActionTask;
import com.ralralia.clean.statistics.invoke.EncriptBaseInfo;

/**
 * Sends the one-time device report (statistics/invoke/EncriptBaseInfo). When the server accepts
 * it, EncriptBaseInfo sets the "isFirst" flag of this version, and statistics/ToolSync stops
 * asking for it. The report reads nothing from a record, so none is passed.
 */
public class NetworkStartAction extends ActionTask {

    public NetworkStartAction(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {
        new EncriptBaseInfo().startNetWork(null);
        return super.doAction();
    }
}
