package com.ralralia.clean.lite.func.model;

/**
 * A message from a presenter (or CpuTempUpdater) to its screen. The second argument is the label
 * the screens switch on ("mem", "killed", "cputemp2", "pkglable"...), the third the text or path
 * that goes with it. CleanTaskHandler hands it on as a LabeledPath. Unset values are "" and 0.
 */
public class CpuTempEvent extends BaseModel {

	private String packageName = "";
	private String label = "";
	private String path = "";
	private long size;
	/**
	 * No poster sets a state, so it stays 0.
	 */
	private int state;

	public CpuTempEvent(String packageName) {
		super();
		this.packageName = packageName;
	}

	public CpuTempEvent(String packageName, String label) {
		this(packageName);
		this.label = label;
	}

	public CpuTempEvent(String packageName, String label, String path) {
		this(packageName, label);
		this.path = path;
	}

	public CpuTempEvent(String packageName, String label, String path, long size) {
		this(packageName, label, path);
		this.size = size;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	public int getState() {
		return state;
	}

}
