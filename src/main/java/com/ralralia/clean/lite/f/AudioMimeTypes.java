/*
 * Builds a package-private set of nine audio MIME type strings, filled during construction.
 */
package com.ralralia.clean.lite.f;

import java.util.HashSet;

final class AudioMimeTypes extends HashSet<String> {
	AudioMimeTypes() {
		add("audio/mpeg");
		add("audio/mp4");
		add("audio/x-wav");
		add("audio/amr");
		add("audio/amr-wb");
		add("application/ogg");
		add("audio/aac");
		add("audio/aac-adts");
		add("audio/x-matroska");
	}
}
