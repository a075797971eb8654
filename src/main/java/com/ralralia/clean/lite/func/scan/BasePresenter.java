/*
 * Base for the page presenters: it stores the page key for CleanTaskHandler, owns a TaskQueue of
 * result groups, and reads and writes the shared PageCache. putGroup stores a group as a plain
 * item list together with the group's hidden flag. restoreGroup brings the list back and registers
 * each item again through addItem, so subclass filters such as CpuPresenter's also apply on
 * restore.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;

import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.cache.CacheEntry;
import com.ralralia.clean.lite.func.cache.PageCache;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter extends CleanTaskHandler {

	/**
	 * Holds the groups that subclasses create with addTask; hasNoPending is true only when every
	 * one of them is selected.
	 */
	protected TaskQueue taskQueue;

	public BasePresenter(Context actv, String pkg) {
		super(actv);
		pkgName = pkg;
		taskQueue = new TaskQueue();
	}

	public BasePresenter(Context actv, String pkg, int mode) {
		super(actv, mode);
		pkgName = pkg;
		taskQueue = new TaskQueue();
	}

	public boolean hasNoPending() {
		return taskQueue.isAllDone();
	}

	public TaskQueue getTaskQueue() {
		return taskQueue;
	}

	/**
	 * Returns null when there is no entry, when its hit count is above maxHit, or when it is older
	 * than expireMs; a count equal to maxHit still passes. With the defaults, an entry stored
	 * 70,000 ms ago fails because 70,000 > 60,000.
	 */
	public Object getCached(String key, long expireMs, int maxHit) {
		CacheEntry entry = PageCache.getInstance().getEntry(key);
		if (entry == null) {
			return null;
		}

		if (entry.getHitCount() > maxHit) {
			return null;
		}

		final long now = System.currentTimeMillis();
		if (now - entry.getTimestamp() > expireMs) {
			return null;
		}
		return entry.getValue();
	}

	public void putGroup(String key, CacheGroup group) {

		if (group == null) {
			return;
		}

		List<CacheNode> items = group.getItems();
		if (items.size() == 0) {
			return;
		}

		List<BaseItem> cached = new ArrayList<>(items.size());

		for (int i = 0; i < items.size(); i++) {
			cached.add(items.get(i).getItem());
		}

		PageCache.getInstance().putEntry(key, cached, group.isHidden());
	}

	public void putValue(String key, Object item) {

		if (item == null) {
			return;
		}

		PageCache.getInstance().putEntry(key, item, false);

	}

	@SuppressWarnings("unchecked")
	public boolean restoreGroup(String key, CacheGroup group, long expireMs, int maxHit) {

		if (group == null) {
			return false;
		}

		CacheEntry entry = PageCache.getInstance().getEntry(key);
		if (entry == null) {
			return false;
		}

		if (entry.getHitCount() > maxHit) {
			return false;
		}

		final long now = System.currentTimeMillis();
		if (now - entry.getTimestamp() > expireMs) {
			return false;
		}

		List<BaseItem> values = (List<BaseItem>) entry.getValue();
		if (values == null) {
			return false;
		}

		if (values.size() == 0) {
			return false;
		}

		// An Error or Exception thrown while adding ends with false, but items added before the
		// throw stay in the group and the item map.
		try {
			for (int i = 0; i < values.size(); i++) {
				BaseItem item = values.get(i);
				addItem(item.getName(), item);
				group.addEntry(item);
			}
			group.setHidden(true);
		} catch (Error e) {
			return false;
		} catch (Exception e) {
			return false;
		}

		return true;

	}

	public boolean restoreGroupDefault(String key, CacheGroup group) {
		return restoreGroup(key, group, 1 * 60 * 1000, 3);
	}

	public Object getCachedDefault(String key) {
		return getCached(key, 1 * 60 * 1000, 3);
	}

}
