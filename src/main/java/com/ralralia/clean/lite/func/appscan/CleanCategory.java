/*
 * Scan categories; each CleanItem subclass passes its own constant to super.
 */
package com.ralralia.clean.lite.func.appscan;

public enum CleanCategory {
	SYSCACHE, SOFTCACHE, SPECCACHE, APKFILE, LEFTDIR, ADVDIR, BIGFILE, EMPTYDIR, OTHER, APPPROCESS, IMAGEINFO
}
