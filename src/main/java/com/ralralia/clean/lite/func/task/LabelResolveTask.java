/*
 * Walks the cached package entries and fills in missing or placeholder labels from the package
 * manager, storing them back in PackageMemoryManager. It posts an AppInfoEvent with size 0 for
 * each entry that ends up with a real label.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralralia.clean.lite.cache.PackageMemEntry;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.AppInfoEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LabelResolveTask extends ActionTask {

    private boolean resolveLabels;

    public LabelResolveTask(String name, boolean resolveLabels) {
        super(name);
        this.resolveLabels = resolveLabels;
    }

    @Override
    protected Integer doAction() {
        Collection<PackageMemEntry> entries = PackageMemoryManager.getInstance().getEntries();
        // Iterates a copy of the entries taken at the start of the action.
        List<PackageMemEntry> all = new ArrayList<PackageMemEntry>(entries);
        PackageManager pm = getPackageMgr();
        for (PackageMemEntry packageMemEntry : all) {
            // Only entries with a sort order below 2 are handled, and -1 is among them.
            if (packageMemEntry.getSortOrder() == -1
                    || packageMemEntry.getSortOrder() < 2) {
                String label = packageMemEntry.getLabel();
                String pkgName = packageMemEntry.getPkgName();
                // A label equal to the package name, ignoring case, counts as a placeholder and is
                // looked up again.
                if (TextUtils.isEmpty(label) || label.equalsIgnoreCase(pkgName)) {
                    ApplicationInfo ai = null;
                    try {
                        ai = pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Packages the manager no longer knows are skipped without an event.
                    if (ai == null) {
                        continue;
                    }
                    label = ai.loadLabel(pm).toString();
                    PackageMemoryManager.getInstance().setLabel(pkgName, label);
                }

                // Entries whose label is still the package name are not reported.
                if (label == null || label.equalsIgnoreCase(pkgName)) {
                    continue;
                }
                AppInfoEvent event = new AppInfoEvent(pkgName, label, 0);
                notifyEvent(event);
            }
        }

        return super.doAction();
    }
}
