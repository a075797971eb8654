package com.ralralia.clean.desk.event;

/**
 * Signal that hides the drop target. Nothing posts it.
 */
public class RefreshEvent {
}
