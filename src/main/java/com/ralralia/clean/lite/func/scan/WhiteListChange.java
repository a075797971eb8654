/*
 * Event that AppWhiteListManager posts to move a PackageItem between its groups. onEventMainThread
 * treats action 1 as joining the white group and any other value as joining the common group.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.BaseModel;

public class WhiteListChange extends BaseModel {

    final AppWhiteListManager owner;

    public WhiteListChange(AppWhiteListManager appwhitelistmanager, int i,
            PackageItem packageitem) {
        super();
        owner = appwhitelistmanager;
        action = i;
        app = packageitem;
    }

    Integer action;
    private PackageItem app;

    public PackageItem getApp() {
        return app;
    }
}
