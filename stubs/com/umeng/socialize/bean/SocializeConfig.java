// Stand-in for com.umeng.socialize.bean.SocializeConfig of the old Umeng Social SDK (4.x), which no
// registry serves. The stand-in shares through a plain send intent, which reaches whatever apps on
// the device take it, so there is no platform to register: these calls change nothing.
package com.umeng.socialize.bean;

import android.content.Context;

public class SocializeConfig {
    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void supportWXPlatform(Context context, String appId, String contentUrl) {
    }

    public void supportAppPlatform(Context context, SHARE_MEDIA platform, String content, boolean addToList) {
    }
}
