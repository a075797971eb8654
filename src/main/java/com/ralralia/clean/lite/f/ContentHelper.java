/*
 * Keeps a Context and the ContentResolver taken from it at construction; it declares no methods.
 */
package com.ralralia.clean.lite.f;

import android.content.ContentResolver;
import android.content.Context;

public class ContentHelper {

	private ContentResolver contentResolver;
	private Context context;

	public ContentHelper(Context context) {
		this.context = context;
		contentResolver = context.getContentResolver();
	}

}
