/*
 * Collects cache candidates from two sources and posts each one as a ProcessItem through
 * notifyEvent. The first source is database resource entries whose package is not marked checked
 * and whose sub-directory exists under primary storage. The second is file caches from
 * CacheManager for which none of the listed paths is selected. A cancelled task exits before
 * either pass, and the result is always 0.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.bean.ProcessItem;
import com.ralralia.clean.lite.db.PerformanceDbHelper;
import com.ralralia.clean.lite.db.ResourceInfo;
import com.ralralia.clean.lite.cache.CacheManager;
import com.ralralia.clean.lite.cache.FileCache;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.util.StorageUtils;

import java.util.List;

public class ScanCacheTask extends ActionTask {

    public ScanCacheTask(String contentCode) {
        super(contentCode);
    }

    @Override
    protected Integer doAction() {
        Integer ret = 0;
        // Cancellation is tested only here, so cancelling during the loops does not stop them.
        if(this.isCancel()){
        	return ret;
        }
        PackageMemoryManager pk = PackageMemoryManager.getInstance();
        String parent = StorageUtils.getPrimaryStoragePath();
        PerformanceDbHelper ph = PerformanceDbHelper.getInstance();
        List<ResourceInfo> infos = ph.queryResourceInfos("");

        for (int i = 0; i < infos.size(); i++) {
			ResourceInfo info = infos.get(i);
			String pkg = info.getPkg();
			if(pk.isChecked(pkg)){
				continue;
			}
			// Only entries for which isExistingSubDirectory returns true are reported.
			if(StorageUtils.isExistingSubDirectory(parent, info.getPath())){
        		ProcessItem item = new ProcessItem();
				item.setLabel(pkg);
				// The fields are filled crosswise: path holds the entry's kind and name holds its
				// storage path, so consumers must read them in that mapping.
				item.setPath(info.getKind());
				item.setName(info.getPath());
				item.setDetail(info.getAlert());
				this.notifyEvent(item);
        	}
		}
        
        CacheManager cm = CacheManager.getInstance();
  	    cm.refreshFileCaches();
  	    List<FileCache> files = cm.getFileCaches();
        for (int i = 0; i < files.size(); i++) {
        	FileCache info = files.get(i);
        	List<String> paths = info.getPaths();
        	boolean isSel = false;
        	// pkg keeps the last path examined. When none is selected, that is the final entry of
        	// the list, and it becomes the item's label; an empty path list leaves the label empty
        	// but still reports the cache.
        	String pkg = "";
			for (int j = 0; j < paths.size(); j++) {
				pkg = paths.get(j);
				if(pk.isSelected(pkg)){
					isSel = true;
					break;
				}
			}
			if(!isSel){
				ProcessItem item = new ProcessItem();
				item.setLabel(pkg);
				item.setPath(info.getName());
				item.setName(info.getPath());
				// An enabled cache is marked by the detail text "true", any other by an empty
				// detail; the cache size goes into count.
				item.setDetail(info.isEnabled() ? "true" : "");
				item.setCount(info.getSize());
				this.notifyEvent(item);
			}
		}
        return ret;
    }

}
