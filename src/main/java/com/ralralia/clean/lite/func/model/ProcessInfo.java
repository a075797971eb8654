/*
 * Describes a process by name, pid, path, flags and time, all set in the constructor and mostly
 * read through getters.
 */
package com.ralralia.clean.lite.func.model;

public class ProcessInfo extends BaseModel {

	private String name;
	private int pid;
	private String path;
	private int flags;
	private long time;

	/**
	 * The boxed pid is unboxed when stored, so passing null throws a NullPointerException.
	 */
	public ProcessInfo(Integer pid, int pinfo, String name, String path, long time) {
		super();
		flags = pinfo;
		this.name = name;
		this.pid = pid;
		this.path = path;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public int getPid() {
		return pid;
	}

	public String getPath() {
		return path;
	}

	public long getTime() {
		return time;
	}



}
