/*
 * Records one running process by name, pid, package and memory. getSize returns memory, so the
 * process can be read like the other sized items.
 */
package com.ralralia.clean.lite.func.appscan;

public class ProcessRecord {

	private String processName;
	private int pid;
	private String packageName;
	private long memory;
	
	public String getProcessName() {
		return processName;
	}
	
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	
	public void setPid(int pid) {
		this.pid = pid;
	}
	
	public void setMemory(long memory) {
		this.memory = memory;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public long getMemory() {
		return memory;
	}

	public long getSize() {
		return getMemory();
	}
}
