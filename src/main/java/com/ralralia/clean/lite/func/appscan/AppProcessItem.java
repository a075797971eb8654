/*
 * Holds one scanned process or app for the APPPROCESS category, and collects its pids, components
 * and ignored names as the scan finds them. Each add method creates its list on first use and
 * skips duplicates, so each list getter returns null until something was added. getSize reports
 * only the cache size, and getName2 falls back from display name to process name to an empty
 * string.
 */
package com.ralralia.clean.lite.func.appscan;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class AppProcessItem extends CleanItem {

	private ProtectLevel protectLevel;
	private AppKind appType;
	private String processName;
	private String displayName;
	private long timestamp;
	private int uid;
	private List<String> ignoredNames;
	private long cacheSize;
	private long dataSize;
	private List<ComponentName> components;
	private List<Integer> pids;
	private int flags;
	private boolean selected2;
	private int count;
	private boolean running;

	/**
	 * Defaults are zero sizes, count and timestamp, COMMON protection and STDAPP kind, so
	 * isProtected and isSystem stay false until set.
	 */
	public AppProcessItem() {
		super(CleanCategory.APPPROCESS);
		cacheSize = 0;
		dataSize = 0;
		count = 0;
		timestamp = 0;
		protectLevel = ProtectLevel.COMMON;
		appType = AppKind.STDAPP;
	}

	/**
	 * The int pid is boxed and contains compares by value, so adding pid 1234 twice keeps one
	 * entry; pids stay in order of first arrival.
	 */
	public void addPid(int pid) {
		if (pids == null) {
			pids = new ArrayList<Integer>();
		}
		if (!pids.contains(pid)) {
			pids.add(pid);
		}
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void addComponent(ComponentName component) {
		if (components == null) {
			components = new ArrayList<ComponentName>();
		}
		if (!components.contains(component)) {
			components.add(component);
		}
	}

	public void setAppType(AppKind appType) {
		this.appType = appType;
	}

	public void setProtectLevel(ProtectLevel protectLevel) {
		this.protectLevel = protectLevel;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setCacheSize(long size) {
		this.cacheSize = size;
	}

	public void addIgnoredName(String descCacheDir) {
		if (ignoredNames == null) {
			ignoredNames = new ArrayList<String>();
		}
		if (!ignoredNames.contains(descCacheDir)) {
			ignoredNames.add(descCacheDir);
		}
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}
	
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setSelected2(boolean selected) {
		this.selected2 = selected;
	}

	/**
	 * Only cacheSize counts as the item's size; dataSize is kept apart and never enters getSize.
	 */
	@Override
	public long getSize() {
		return cacheSize;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	/**
	 * Example: with displayName null and processName set, the process name is returned; with both
	 * null the result is an empty string, never null.
	 */
	@Override
	public String getName2() {
		if (displayName != null) {
			return displayName;
		} else if (processName != null) {
			return processName;
		} else {
			return "";
		}
	}

	/**
	 * Returns the live list, or null if addPid was never called, so callers must check for null.
	 */
	public List<Integer> getPids() {
		return pids;
	}

	public List<String> getIgnoredNames() {
		return ignoredNames;
	}

	public List<ComponentName> getComponents() {
		return components;
	}

	public ProtectLevel getProtectLevel() {
		return protectLevel;
	}
	
	public String getProcessName() {
		return processName;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public int getUid() {
		return uid;
	}
	
	public long getCacheSize() {
		return cacheSize;
	}
	
	public long getDataSize() {
		return dataSize;
	}

	/**
	 * The process name is the package name.
	 */
	public String getPackageName() {
		return processName;
	}

	/**
	 * True for a locked process. isIgnored is the same rule.
	 */
	public boolean isProtected() {
		return protectLevel == ProtectLevel.LOCK;
	}

	public boolean isIgnored() {
		return isProtected();
	}

	/**
	 * Only SERVICEAPP counts as system; the default STDAPP does not.
	 */
	public boolean isSystem() {
		return appType == AppKind.SERVICEAPP;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isSelected2() {
		return selected2;
	}
}
