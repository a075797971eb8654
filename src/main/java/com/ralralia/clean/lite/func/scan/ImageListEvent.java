/*
 * Carries a batch of ImageInfo from ImageCache.onGroupList to onEventMainThread; a null items with
 * action -1 asks for item's removal.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.model.BaseModel;

import java.util.List;

public class ImageListEvent extends BaseModel {

    final ImageCache owner;

    List<ImageInfo> items;
    ImageInfo item;

    int action;

    public ImageListEvent(ImageCache owner, List<ImageInfo> items) {
        super();
        this.owner = owner;
        this.items = items;
    }
}
