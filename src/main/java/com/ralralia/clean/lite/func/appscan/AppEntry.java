/*
 * Holds one installed application's ApplicationInfo, label and package name, along with a
 * selection flag, its services and running and stopped counters that callers set. Entries sort by
 * label with a Chinese-locale collator, so Collections.sort over a list of them, as
 * AppList.sortApps does, orders them by label.
 */
package com.ralralia.clean.lite.func.appscan;

import android.content.pm.ApplicationInfo;

import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class AppEntry implements Serializable, Comparable
{
	private ApplicationInfo appInfo;
	private String label;
	private String packageName;
	private boolean selected;
	private List<ServiceEntry> services;
	/**
	 * Both counters start at zero and change only through their setters.
	 */
	private int running = 0;
	private int stopped = 0;
	
	public AppEntry(ApplicationInfo appInfo)
	{
		this.appInfo = appInfo;
	}
	
	/**
	 * Gets a collator for Locale.CHINESE on every call and compares the labels. The labels are
	 * expected to be set on both entries before they are compared.
	 */
	public int compareByLabel(AppEntry arg)
	{
		return Collator.getInstance(Locale.CHINESE).compare(this.label,
				arg.label);
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setRunning(int arg0) {
		this.running = arg0;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setServices(List<ServiceEntry> services) {
		this.services = services;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setStopped(int arg0) {
		this.stopped = arg0;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	public String getLabel() {
		return label;
	}

	@Override
	public int compareTo(Object arg0) {
		// Casts the argument to AppEntry, so comparing against any other type throws
		// ClassCastException.
		return compareByLabel((AppEntry) arg0);
	}

	public ApplicationInfo getAppInfo() {
		return appInfo;
	}
	
	public List<ServiceEntry> getServices() {
		return services;
	}
	
	public int getRunning() {
		return running;
	}
	
	public int getStopped() {
		return stopped;
	}

}
