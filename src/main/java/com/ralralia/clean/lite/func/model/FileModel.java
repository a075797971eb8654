/*
 * Wraps one StorageMeter that is set at construction and returned unchanged by getFile.
 */
package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.util.StorageMeter;

public class FileModel extends BaseModel {

	private StorageMeter file;

	public FileModel(StorageMeter file) {
		this.file = file;
	}

	public StorageMeter getFile() {
		return file;
	}

}
