/*
 * A package-private class with no state and an empty constructor.
 */
package com.ralralia.clean.lite.func.task;

class EmptyHolder {

	EmptyHolder() {
	}
}
