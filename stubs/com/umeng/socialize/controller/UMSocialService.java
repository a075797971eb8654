// Stand-in for com.umeng.socialize.controller.UMSocialService of the old Umeng Social SDK (4.x),
// which no registry serves. There is no sign-in and no server: postShare sends the text (and the
// image, if one is set) with a plain ACTION_SEND intent and reports to the listener whether an app
// took it.
package com.umeng.socialize.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMImage shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(UMImage media) {
        this.shareMedia = media;
    }

    /**
     * The platform is only passed back to the listener: the system lets the user pick the app.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        listener.onStart();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        if (shareMedia != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, shareMedia.getUri());
        } else {
            intent.setType("text/plain");
        }
        int code;
        try {
            context.startActivity(intent);
            code = StatusCode.ST_CODE_SUCCESSED;
        } catch (ActivityNotFoundException e) {
            code = StatusCode.ST_CODE_ERROR;
        }
        listener.onComplete(platform, code);
    }
}
