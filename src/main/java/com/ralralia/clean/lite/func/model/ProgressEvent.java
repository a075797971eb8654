package com.ralralia.clean.lite.func.model;

/**
 * Progress of the photo tasks, posted sticky and read back with getStickyEvent.
 */
public class ProgressEvent extends BaseModel {

	private int total;
	private int progress;

	public ProgressEvent(int total, int progress) {
		super();
		this.total = total;
		this.progress = progress;
	}

	public int getTotal() {
		return total;
	}

	public int getProgress() {
		return progress;
	}

}
