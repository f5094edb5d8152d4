/*
 * Stand-in for the Baidu map SDK's set-up (not the real SDK, which is native code no registry
 * serves): the stand-in map needs no key, engine or network, so this just returns.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
