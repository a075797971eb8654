// Stand-in for com.umeng.socialize.bean.StatusCode of the old Umeng Social SDK (4.x), which no
// registry serves: the codes a post listener receives.
package com.umeng.socialize.bean;

public class StatusCode {
    /** The share was handed to an app. */
    public static final int ST_CODE_SUCCESSED = 200;
    /** This stand-in's code for a share that no app on the device takes. */
    public static final int ST_CODE_ERROR = -1;
}
