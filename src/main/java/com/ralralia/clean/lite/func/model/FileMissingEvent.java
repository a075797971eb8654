package com.ralralia.clean.lite.func.model;

/**
 * A listed file that is gone (CheckFileTask, status -1). getPath() gives the first argument,
 * getLabel() the second.
 */
public class FileMissingEvent extends PathStatusEvent {

	public FileMissingEvent(String path, String label, int status) {
		super(path, label, status);
	}

}
