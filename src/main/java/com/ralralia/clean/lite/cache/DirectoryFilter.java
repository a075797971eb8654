/*
 * Accepts only directories; scanSubdirs uses it to list the subdirectories it walks.
 */
package com.ralralia.clean.lite.cache;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {

    final CacheScanner owner;

    DirectoryFilter(CacheScanner owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
