/*
 * Looks under the primary storage root plus the event's sub-path for folders whose names are
 * exactly 32 characters long. Inside each of them it looks for child folders whose name matches
 * the tail of the event's suffix. Each matching child with a non-zero directory size is announced
 * as a FileRecord. The scan runs only when PackageMemoryManager reports the event's package as
 * selected, and each record's path field carries that package's label.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.bean.BusEvent;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.FileRecord;
import com.ralralia.clean.lite.util.StorageUtils;

import java.io.File;

/**
 * 缓存子目录扫描
 *
 */
public class ScanCacheDirTask extends ActionTask {

	private BusEvent cacheInfo;
	
	public ScanCacheDirTask(String contentCode, BusEvent cacheInfo) {
		super(contentCode);
		this.cacheInfo = cacheInfo;
	}

	@Override
	protected Integer doAction() {
		String sub = cacheInfo.getSubPath();
		File parent = new File(StorageUtils.getPrimaryStoragePath());
		if(parent == null){
			return 0;
		}
		if(!parent.exists()){
			return 0;
		}
		// An empty sub-path skips the scan and returns the base action's result rather than
		// scanning the storage root itself.
		if(sub.isEmpty()){
			return super.doAction();
		}
		if(sub.isEmpty()){
			return super.doAction();
		}
		// The sub-path is appended as is, so it needs its own leading separator: a root of /s with
		// sub-path /x gives /s/x, while x alone would give /sx.
		File dir = new File(parent.getAbsolutePath() + sub);
		if(dir == null){
			return 0;
		}
		if(!dir.exists()){
			return 0;
		}
		String suffix = cacheInfo.getSuffix();
		File[] dirs = dir.listFiles();
		if(dirs == null){
			return 0;
		}
		// This check comes after the directory listing but before any size work, so an unselected
		// package costs only one listing.
		if(!PackageMemoryManager.getInstance().isSelected(cacheInfo.getName())){
			return 0;
		}
		String label = PackageMemoryManager.getInstance().getLabel(cacheInfo.getName());
		for (int i = 0; i < dirs.length; i++) {
			if(!dirs[i].isDirectory()){
				continue;
			}
			String name2 = dirs[i].getName();
			if(name2.length() != 32){
				continue;
			}
			File[] children = dirs[i].listFiles();
			if(children == null){
				continue;
			}
			for (int k = 0; k < children.length; k++) {
				File child = children[k];
				if(!child.isDirectory()){
					continue;
				}
				// The test asks whether the suffix ends with the child's name. For example, a
				// child named cache matches the suffix files/cache.
				if(suffix.endsWith(child.getName())){
					long size = StorageUtils.getDirectorySize(child);
					if(size > 0){
						FileRecord fr = new FileRecord();
						// The child's absolute path is stored as the record's hash; each record
						// counts as a single entry.
						fr.setHash(child.getAbsolutePath());
						fr.setName(cacheInfo.getName());
						fr.setPath(label);
						fr.setSize(size);
						fr.setCount(1);
						fr.setType(cacheInfo.getType());
						fr.setLabel(cacheInfo.getLabel());
						this.notifyEvent(fr);
					}
				}
			}
		}
		return super.doAction();
	}

}
