package com.ralralia.clean.lite.cache;

import java.io.File;
import java.io.FileFilter;

class ApkFileFilter implements FileFilter {

    final CacheScanner owner;

    ApkFileFilter(CacheScanner owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        // Accepts regular files whose name ends in ".apk", in any case.
        return file.isFile() && file.getName().toLowerCase().endsWith(".apk");
    }
}
