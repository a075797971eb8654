/*
 * Protection levels; AppProcessItem starts at COMMON and counts only LOCK as protected.
 */
package com.ralralia.clean.lite.func.appscan;

public enum ProtectLevel {

	COMMON, LOCK, WHITE
}
