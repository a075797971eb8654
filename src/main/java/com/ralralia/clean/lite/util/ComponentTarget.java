/*
 * Mutable package and class name pair; both start as empty strings.
 */
package com.ralralia.clean.lite.util;

public class ComponentTarget {
	public String packageName = "";
	public String className = "";
}
