/*
 * Refreshes CacheManager's app list, filters it by the names PackageMemoryManager reports as
 * selected, and posts one ApkItem per cleanable app, skipping the "android" package. Each item
 * carries the package name and uses the app label as both path and label.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.bean.ApkItem;
import com.ralralia.clean.lite.cache.AppCache;
import com.ralralia.clean.lite.cache.CacheManager;
import com.ralralia.clean.lite.cache.PackageMemoryManager;

import java.util.ArrayList;
import java.util.List;

public class ScanAllTask extends ActionTask {

    public ScanAllTask(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {
        CacheManager manager = CacheManager.getInstance();
        manager.refreshApps();
        ArrayList<String> names = new ArrayList<String>();
        // collectSelected fills the list passed in, and filterApps then uses those names to pick
        // the apps.
        PackageMemoryManager.getInstance().collectSelected(names);
        List<AppCache> caches = manager.filterApps(names);
        ApkItem item = null;
        AppCache cache = null;
        for (int i = 0; i < caches.size(); i++) {
            cache = caches.get(i);
            if (!cache.isCleanable()) {
                continue;
            }
            if (cache.getPackageName().equalsIgnoreCase("android")) {
                continue;
            }
            item = new ApkItem();
            item.setName(cache.getPackageName());
            item.setPath(cache.getLabel());
            item.setLabel(cache.getLabel());
            item.setPriority(0);
            notifyEvent(item);
        }

        return 0;
    }

}
