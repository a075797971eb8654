/*
 * Task that sends one StatRecord through the encryptor the record creates; a null encryptor ends
 * the action with 0 and skips the base doAction.
 */
package com.ralralia.clean.statistics;

import com.ralralia.clean.lite.func.task.ActionTask;
import com.ralralia.clean.stats.StatRecord;
import com.ralralia.clean.statistics.invoke.EncriptBase;

public class ActorDbHttp extends ActionTask {

    private StatRecord data;

    public ActorDbHttp(String name, StatRecord d) {
        super(name);
        data = d;
    }

    @Override
    protected Integer doAction() {
        EncriptBase base = data.createEncryptor();
        if (base == null)
            return 0;
        base.startNetWork(data);
        return super.doAction();
    }

}
