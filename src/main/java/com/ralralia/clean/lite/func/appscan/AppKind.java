/*
 * Kinds of app; AppProcessItem.isSystem counts only SERVICEAPP as system.
 */
package com.ralralia.clean.lite.func.appscan;

public enum AppKind {
	STDAPP, SERVICEAPP
}
