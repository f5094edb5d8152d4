/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
