// Stand-in for com.umeng.socialize.media.UMImage of the old Umeng Social SDK (4.x), which no
// registry serves: an image to share, here an app resource named by an android.resource URI.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

public class UMImage {
    private final Uri uri;

    public UMImage(Context context, int resId) {
        this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public Uri getUri() {
        return uri;
    }
}
