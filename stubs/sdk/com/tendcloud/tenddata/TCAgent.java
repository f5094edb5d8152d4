/*
 * Stand-in for the TalkingData analytics SDK (not the real SDK; no registry serves it): it records
 * and sends nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void init(Context context, String appId, String channelId) {
    }
}
