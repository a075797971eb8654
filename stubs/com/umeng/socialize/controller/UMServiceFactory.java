// Stand-in for com.umeng.socialize.controller.UMServiceFactory of the old Umeng Social SDK (4.x),
// which no registry serves.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    /**
     * Each call gives a new service; the descriptor and request type name the SDK's shared
     * controller, which the stand-in does not need.
     */
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
