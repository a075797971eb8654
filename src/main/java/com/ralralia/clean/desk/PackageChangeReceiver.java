package com.ralralia.clean.desk;

import de.greenrobot.event.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralia.clean.desk.event.NamedItem;

/**
 * Passes the system's package broadcasts on under the app's own names: PACKAGE_ADDED as
 * ACTION_PACKAGE_INSTALL_MY and a NamedItem for the float service, PACKAGE_REMOVED (not part of an
 * update) as ACTION_PACKAGE_REMOVE_MY. The "package" extra holds the bare package name.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Intent install = new Intent("ACTION_PACKAGE_INSTALL_MY");
            install.putExtra("package", pkg);
            context.sendBroadcast(install);
            EventBus.getDefault().post(new NamedItem(pkg));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Intent remove = new Intent("ACTION_PACKAGE_REMOVE_MY");
            remove.putExtra("package", pkg);
            context.sendBroadcast(remove);
        }
    }
}
