/*
 * Selects which floating-view part applyDockState shows; NONE hides all of them.
 */
package com.ralralia.clean.desk;

public enum DockState {
	LEFT_VIEW, RIGHT_VIEW, MAGIC_VIEW, NONE
}
