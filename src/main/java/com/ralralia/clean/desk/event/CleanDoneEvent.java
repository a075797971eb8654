package com.ralralia.clean.desk.event;

/**
 * Signal that the floating boost (lite/func/scan/FloatPresenter) has finished killing.
 */
public class CleanDoneEvent {
}
