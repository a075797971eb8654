package com.ralralia.clean.desk.event;

/**
 * Signal from statistics/ToolSync that the device is not yet reported: FloatService starts
 * NetworkStartAction.
 */
public class StorageEvent {
}
