/*
 * Enumerates four constants: name, size, date and type.
 */
package com.ralralia.clean.lite.e;

public enum SortField {
	name, size, date, type
}
