/*
 * Asks the package manager to free cached storage through its hidden freeStorageAndNotify method,
 * called by reflection, and then posts an OptionModel for "all" marked true.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.func.model.OptionModel;

import java.lang.reflect.Method;

public class FreeStorageTask extends ActionTask {

    public FreeStorageTask(String name) {
        super(name);
    }

    private void freeStorage(long freeStorageSize, FreeStorageObserver observer) {
        try {
            PackageManager manager = getPackageMgr();
            Class<?>[] typeArgs = new Class<?>[2];
            typeArgs[0] = long.class;
            typeArgs[1] = IPackageDataObserver.class;

            // getMethod only finds public methods. A missing method, a denied permission or any
            // other exception is printed and swallowed.
            Method m = manager.getClass().getMethod("freeStorageAndNotify", typeArgs);
            m.setAccessible(true);
            m.invoke(manager, new Object[] {
                    freeStorageSize, null
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Integer doAction() {
        // Long.MAX_VALUE requests as much free space as the system can clear.
        freeStorage(Long.MAX_VALUE, new FreeStorageObserver(this));
        // This event is posted whether or not the reflective call worked.
        notifyEvent(new OptionModel("all", true));
        return super.doAction();
    }

}
