/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
