/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

/** The stand-in keeps no profiles: the nick name stays empty and callers fall back to the id. */
public class TIMUserProfile {
    public String getNickName() {
        return "";
    }
}
