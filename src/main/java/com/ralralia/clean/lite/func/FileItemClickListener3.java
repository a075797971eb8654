/*
 * Opens the tapped entry of the file list. A folder replaces currentPath and reloads the list.
 * Other entries go to an opener picked by the activity's fileType, and any other fileType uses an
 * APK opener or a generic view intent.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ralralia.clean.lite.f.FileCategories;
import com.ralralia.clean.lite.f.FileUtils;

import java.io.File;

class FileItemClickListener3 implements AdapterView.OnItemClickListener {
  final ShowFilesActivity activity;

  FileItemClickListener3(final ShowFilesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> listView, final View v, final int pos, final long id) {
    // Positions outside the adapter's count are ignored; the lookups below read visibleFiles at
    // the same position.
    if (pos < 0 || pos >= this.activity.adapter.getCount()) {
      return;
    }

    final String pathname = this.activity.visibleFiles.get(pos).getName();
    if (this.activity.visibleFiles.get(pos).getMimeType().equals(FileCategories.folderMime)) {
      this.activity.currentPath = pathname;
      this.activity.refreshList();
    } else if (this.activity.fileType == 0) {
      FileUtils.openImage(pathname, this.activity);
    } else if (this.activity.fileType == 1) {
      FileUtils.openAudio(pathname, this.activity);
    } else if (this.activity.fileType == 2) {
      FileUtils.openVideo(pathname, this.activity);
    } else if (this.activity.fileType == 3) {
      FileUtils.openDocument(pathname, this.activity);
    } else {
      // The suffix test lowercases the name first, so ".APK" also matches.
      if (pathname.toLowerCase().endsWith(".apk")) {
        FileUtils.openApk(pathname, this.activity);
      } else {
        // A viewer intent built from the file's MIME type; if no app accepts it, startActivity
        // throws and the exception is only printed.
        try {
          final String mimeType = FileCategories.getMimeType(new File(pathname));
          final Intent intent = new Intent();
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setAction(android.content.Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.fromFile(new File(pathname)), mimeType);
          this.activity.startActivity(intent);
        } catch (final Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
