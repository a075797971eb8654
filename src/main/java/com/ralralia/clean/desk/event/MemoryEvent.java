package com.ralralia.clean.desk.event;

/**
 * Daily signal from statistics/ToolCount: FloatService starts LauncherAppsAction.
 */
public class MemoryEvent {
}
