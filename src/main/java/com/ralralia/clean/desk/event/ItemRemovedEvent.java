package com.ralralia.clean.desk.event;

/**
 * Signal from FloatService.goHome: the drop target is shown and faded out.
 */
public class ItemRemovedEvent {
}
