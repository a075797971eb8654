package com.ralralia.clean.desk.event;

/**
 * Periodic signal from statistics/ToolCount: FloatService starts RunningProcessesAction.
 */
public class UpdateEvent {
}
