// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the old Umeng Social SDK (4.x), which no
// registry serves: the platforms a share can name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    FACEBOOK
}
