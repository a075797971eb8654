/*
 * Builds a package-private set of eight video MIME type strings, filled during construction.
 */
package com.ralralia.clean.lite.f;

import java.util.HashSet;

final class VideoMimeTypes extends HashSet<String> {
	VideoMimeTypes() {
		add("video/mpeg");
		add("video/mp4");
		add("video/3gpp");
		add("video/3gpp2");
		add("video/x-matroska");
		add("video/webm");
		add("video/mp2ts");// MPEG2-TS
		add("video/avi");
	}
}
