/*
 * Stand-in for the LeChange open SDK's API set-up (not the real SDK, which is native code no
 * registry serves): it keeps the host it is given and connects to nothing.
 */
package com.lorreno.opensdk.api;

public class LCOpenSDK_Api {

    private static String host;

    public static void setHost(String host) {
        LCOpenSDK_Api.host = host;
    }
}
