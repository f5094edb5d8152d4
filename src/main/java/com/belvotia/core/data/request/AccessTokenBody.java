/*
 * Bundles login credentials with app and device details in one object, and the constructor takes
 * all eight strings in field order.
 */
package com.belvotia.core.data.request;

public class AccessTokenBody {

    public String uid;
    public String password;
    public String appType;
    public String platform;
    public String osVersion;
    public String appVersionNo;
    public String phoneModel;
    public String getuiClientId;

    /**
     * Every parameter is a String, so swapped arguments still compile; keep the order uid,
     * password, appType, platform, osVersion, appVersionNo, phoneModel, getuiClientId.
     */
    public AccessTokenBody(String uid, String password, String appType, String platform, String osVersion, String appVersionNo, String phoneModel, String getuiClientId) {
        this.uid = uid;
        this.password = password;
        this.appType = appType;
        this.platform = platform;
        this.osVersion = osVersion;
        this.appVersionNo = appVersionNo;
        this.phoneModel = phoneModel;
        this.getuiClientId = getuiClientId;
    }
}
