/*
 * Accepts regular files over 10 * 1024 * 1024 = 10485760 bytes; a file of exactly that size is
 * rejected.
 */
package com.ralralia.clean.lite.cache;

import java.io.File;
import java.io.FileFilter;

class LargeFileFilter implements FileFilter {

    final CacheScanner owner;

    LargeFileFilter(CacheScanner owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.length() > 10 * 1024 * 1024;
    }
}
