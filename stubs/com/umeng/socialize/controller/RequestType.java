// Stand-in for com.umeng.socialize.controller.RequestType of the old Umeng Social SDK (4.x), which
// no registry serves.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
