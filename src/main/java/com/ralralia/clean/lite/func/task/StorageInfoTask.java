/*
 * Reports capacity for up to three storage areas as FileEntry events keyed "data", "sd" and "ext",
 * where each entry's time field holds total bytes and its size field free bytes. The data area is
 * always reported. Reporting stops at the first null or empty path for sd or ext, and ext is
 * skipped when it names the same path as sd, ignoring case.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.FileEntry;
import com.ralralia.clean.lite.util.StorageStats;
import com.ralralia.clean.lite.util.StorageUtils;

public class StorageInfoTask extends ActionTask {
    
    public StorageInfoTask(String pageId) {
        super(pageId);
    }

    private FileEntry createStorageEvent(String key,String path) {
        StorageStats stats = new StorageStats(path);
        long size = stats.getBlockSize();
        // A block size of 4096 with 1000 blocks gives 4,096,000 bytes total; the free figure uses
        // only the available blocks times the same block size.
        long totalSize = stats.getBlockCount() * size;
        long freeSize = stats.getAvailableBlocks() * size;
        FileEntry obj = new FileEntry();
        obj.setTime(totalSize);
        obj.setSize(freeSize);
        obj.setPath(path);
        obj.setName(key);
    	return obj;
    }

    @Override
    protected Integer doAction() {
    	
    	this.notifyEvent(createStorageEvent("data",StorageUtils.getDataPath()));
    	
    	String sd = StorageUtils.getBestStoragePath();
        if(sd == null){
        	return 0;
        }
        if(sd.equalsIgnoreCase("")){
        	return 0;
        }
        this.notifyEvent(createStorageEvent("sd",sd));
        
        String ext = StorageUtils.getExternalSdPath();
        if(ext == null){
        	return 0;
        }
        if(ext.equalsIgnoreCase("")){
        	return 0;
        }
        if(!sd.equalsIgnoreCase(ext)){
        	this.notifyEvent(createStorageEvent("ext",ext));
        }
        return 0;
    }
}
