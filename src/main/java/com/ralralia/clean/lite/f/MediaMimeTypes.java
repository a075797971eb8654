/*
 * Builds a package-private set of MIME types: six image types, the nine audio types of
 * AudioMimeTypes, the eight video types of VideoMimeTypes, and five document and package types.
 */
package com.ralralia.clean.lite.f;

import java.util.HashSet;

final class MediaMimeTypes extends HashSet<String> {
    MediaMimeTypes() {
        add("image/jpeg");
        add("image/gif");
        add("image/png");
        add("image/x-ms-bmp");
        add("image/vnd.wap.wbmp");
        add("image/webp");

        add("audio/mpeg");
        add("audio/mp4");
        add("audio/x-wav");
        add("audio/amr");
        add("audio/amr-wb");
        add("application/ogg");
        add("audio/aac");
        add("audio/aac-adts");
        add("audio/x-matroska");

        add("video/mpeg");
        add("video/mp4");
        add("video/3gpp");
        add("video/3gpp2");
        add("video/x-matroska");
        add("video/webm");
        add("video/mp2ts");// MPEG2-TS
        add("video/avi");

        // These five match the types FileUtils sets for text, pdf, word, excel and apk intents;
        // the PowerPoint type is not included.
        add("text/plain");
        add("application/pdf");
        add("application/msword");
        add("application/vnd.ms-excel");
        add("application/vnd.android.package-archive");
    }
}
