/*
 * Builds scan results as AppItem objects from two sources. Database software entries whose package
 * is marked checked and whose directory exists under primary storage are each posted on their own.
 * Item lists from CacheManager's packages are gathered into one list and posted once as an
 * ItemsModel. Cancellation is tested only at entry, and the result is always 0.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.bean.AppItem;
import com.ralralia.clean.lite.db.PerformanceDbHelper;
import com.ralralia.clean.lite.db.SoftInfo;
import com.ralralia.clean.lite.cache.CacheItem;
import com.ralralia.clean.lite.cache.CacheManager;
import com.ralralia.clean.lite.cache.PackageCache;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.ItemsModel;
import com.ralralia.clean.lite.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanResultTask2 extends ActionTask {

	
	public ScanResultTask2(String contentCode) {
		super(contentCode);
	}

	@Override
	protected Integer doAction() {
		Integer ret = 0;
        if(this.isCancel()){
        	return ret;
        }
        PackageMemoryManager pk = PackageMemoryManager.getInstance();
        String parent = StorageUtils.getPrimaryStoragePath();
        PerformanceDbHelper ph = PerformanceDbHelper.getInstance();
        List<SoftInfo> infos = ph.querySoftInfos("");
        for (int i = 0; i < infos.size(); i++) {
			SoftInfo info = infos.get(i);
			// Only packages marked checked pass here; every other entry is skipped.
			if(!pk.isChecked(info.getPkg())){
				continue;
			}
			if(StorageUtils.isExistingSubDirectory(parent, info.getPath())){
				AppItem item = new AppItem();
				item.setName(info.getPkg());
				item.setPath(info.getKind());
				// The fields cross over: path gets the kind and label gets the storage path, while
				// detail is fixed to "0".
				item.setLabel(info.getPath());
				item.setSummary(info.getAlert());
				item.setDetail("0");
				this.notifyEvent(item);
        	}
		}
        
        CacheManager cm = CacheManager.getInstance();
  	    cm.refreshPackages();
  	    List<AppItem> packages = new ArrayList<AppItem>();
        List<PackageCache> caches = cm.getPackages();
        for (int i = 0; i < caches.size(); i++) {
        	PackageCache cache = caches.get(i);
        	// Packages without items add nothing, but the ItemsModel below is posted even when the
        	// gathered list is empty.
        	if(!cache.hasItems()){
        		continue;
        	}
        	for (int k = 0; k < cache.getItems().size(); k++) {
        		CacheItem it = (CacheItem) cache.getItems().get(k);
        		it.getPath();
        		AppItem item = new AppItem();
				item.setName(new String(it.getKey()));
				item.setPath(new String(it.getTitle()));
				item.setLabel(new String(it.getPath()));
				item.setSummary(it.isShared() ? "true" : "");
				item.setDetail("0");
				// The cache item's size becomes the AppItem's priority, and a summary of "true"
				// marks a shared item.
				item.setPriority(it.getSize());
				packages.add(item);
			}
   		 }
        this.notifyEvent(new ItemsModel(packages));
        return ret;
    }


}
