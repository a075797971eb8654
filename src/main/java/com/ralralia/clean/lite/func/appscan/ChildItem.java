/*
 * A mutable record of one package entry (label, package, version, path, system flag, count) with a
 * private checked flag. clone makes a shallow copy of the fields.
 */
package com.ralralia.clean.lite.func.appscan;

public class ChildItem implements Cloneable {
	public String label;
    public String packageName;
    public String version;
    public String path;
    public boolean system;
    private boolean checked;
    public boolean selected;
    public int count;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
    
}
