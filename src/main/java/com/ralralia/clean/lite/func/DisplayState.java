/*
 * Display states given to updateState; BackstageHandler sets SHOW when loading ends.
 */
package com.ralralia.clean.lite.func;

public enum DisplayState {
	WAIT, SHOW
}
