package com.ralralia.clean.lite.func.model;

/**
 * Whether a package is installed (CheckPackageTask). The task posts it on the bus itself, not
 * through notifyEvent, so the first argument is the sender tag ("" reaches every presenter).
 */
public class PackageCheckEvent extends BaseModel {

	private String packageName;
	private boolean checked;

	public PackageCheckEvent(String value, String packageName, boolean checked) {
		super();
		setValue(value);
		this.packageName = packageName;
		this.checked = checked;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isChecked() {
		return checked;
	}

}
