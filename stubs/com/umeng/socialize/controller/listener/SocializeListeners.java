// Stand-in for com.umeng.socialize.controller.listener.SocializeListeners of the old Umeng Social
// SDK (4.x), which no registry serves: the listener of UMSocialService.postShare. The SDK's third
// onComplete argument (the share entity) is left out; nothing here uses it.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        /**
         * stCode is StatusCode.ST_CODE_SUCCESSED when the share was handed to an app.
         */
        void onComplete(SHARE_MEDIA platform, int stCode);
    }
}
