package com.ralralia.clean.desk.event;

/**
 * Signal from MemoryFloatView that its result has been shown: FloatService takes the overlays
 * down and shows the ball again.
 */
public class CleanStartEvent {
}
