package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.bean.JunkItem;
import com.ralralia.clean.lite.cache.CacheDir;
import com.ralralia.clean.lite.cache.CacheManager;
import com.ralralia.clean.lite.util.StorageUtils;

import java.util.List;

public class HistoryLoadTask extends ActionTask {

	public HistoryLoadTask(String tid) {
		super(tid);
	}

	@Override
	protected Integer doAction() {

		// Cancellation is checked only before the scan starts.
		if (isCancel()) {
			return 0;
		}

		CacheManager cacheManager = CacheManager.getInstance();
		// Storage is prepared before the cache scan runs, and the directories are read only after
		// refreshCacheDirs returns. Each directory becomes one JunkItem event. Returns 0 without
		// calling super.
		StorageUtils.prepare();
		cacheManager.refreshCacheDirs();
		List<CacheDir> list = cacheManager.getCacheDirs();
		for (int i = 0; i < list.size(); i++) {
			CacheDir t = list.get(i);
			JunkItem item =  new JunkItem();
			
			item.setPath(t.getPath());
			item.setName(t.getName());
			item.setSize(t.getCount());
			notifyEvent( item );
		}	
		
		return 0;
	}
}
