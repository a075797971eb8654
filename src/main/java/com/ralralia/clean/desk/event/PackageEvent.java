package com.ralralia.clean.desk.event;

/**
 * Signal that the floating ball was tapped: FloatService opens the panel.
 */
public class PackageEvent {
}
