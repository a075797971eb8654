/*
 * Declares one callback taking two path strings and a depth, returning an int.
 */
package com.ralralia.clean.lite.d;

public interface FileOperation {

	public abstract int process(String filePath, String path, int depth);

}
