/*
 * Stand-in for the Ezviz SDK's set-up calls (not the real SDK, which is native code no registry
 * serves): there is nothing to load, log or connect, so each call just returns.
 */
package com.videogo.openapi;

import android.app.Application;

public class EZOpenSDK {

    public static boolean initLib(Application application, String appKey, String loadLibraryAbsPath) {
        return true;
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }
}
