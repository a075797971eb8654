/*
 * Pairs a component with its package, icon and selection flag. Equality and hash use only
 * packageName, so two components of one package count as equal.
 */
package com.ralralia.clean.lite.func.appscan;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public class ComponentItem {
	public Drawable icon;
	public String packageName;
	public ComponentName component;
	public boolean selected;
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof ComponentItem) {
			ComponentItem other = (ComponentItem) o;
			return this.packageName.equals(other.packageName);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return packageName.hashCode();
	}
	
}
