/*
 * Event model carrying an ApkItem together with an index and the ApkCleanTask that made it. Only
 * the ApkItem has a getter; the index is package-visible.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.model.BaseModel;

public class IndexedItem extends BaseModel {

    final ApkCleanTask owner;

    public IndexedItem(ApkCleanTask apkcleantask, int index2,
            ApkItem baseitem) {
        super();
        owner = apkcleantask;
        index = index2;
        detail = baseitem;
    }

    int index;
    private ApkItem detail;

    public ApkItem getDetail() {
        return detail;
    }
}
