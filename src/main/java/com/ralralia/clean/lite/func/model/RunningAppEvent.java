package com.ralralia.clean.lite.func.model;

/**
 * One running app process (RunningAppsTask): its first package, pid, uid and all packages.
 * getUid() gives the pid: CleanTaskHandler stores it as the item's uid and pid, and
 * ProcessMemoryTask queries memory by it. getFlags() gives the Linux uid.
 */
public class RunningAppEvent extends BaseModel {

	private String packageName;
	private int pid;
	private int uid;
	private String[] names;

	public RunningAppEvent(String packageName, int pid, int uid, String[] names) {
		super();
		this.packageName = packageName;
		this.pid = pid;
		this.uid = uid;
		this.names = names;
	}

	public String getPackageName() {
		return packageName;
	}

	public String[] getNames() {
		return names;
	}

	public int getUid() {
		return pid;
	}

	public int getFlags() {
		return uid;
	}

}
