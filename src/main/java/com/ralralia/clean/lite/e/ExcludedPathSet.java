package com.ralralia.clean.lite.e;

import java.util.HashSet;

/**
 * Paths left out of file listings, filled once in the constructor; lookups are exact and
 * case-sensitive.
 */
final class ExcludedPathSet extends HashSet<String> {
	ExcludedPathSet() {
		add("/mnt/sdcard/.android_secure");
	}
}
