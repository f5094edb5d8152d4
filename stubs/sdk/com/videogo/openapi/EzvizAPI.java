/*
 * Stand-in for the Ezviz SDK's API object (not the real SDK): it keeps the server URLs, the access
 * token and each camera's video level, and creates players that draw nothing.
 */
package com.videogo.openapi;

import java.util.HashMap;
import java.util.Map;

public class EzvizAPI {

    private static final EzvizAPI instance = new EzvizAPI();

    private String apiUrl;
    private String webUrl;
    private String accessToken;
    private final Map<String, Integer> videoLevels = new HashMap<>();

    public static EzvizAPI getInstance() {
        return instance;
    }

    public void setServerUrl(String apiUrl, String webUrl) {
        this.apiUrl = apiUrl;
        this.webUrl = webUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized void setDeviceVideoLevel(String deviceSerial, int cameraNo, int videoLevel) {
        videoLevels.put(deviceSerial + "/" + cameraNo, videoLevel);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }
}
