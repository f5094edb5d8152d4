/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

/** Group membership is not kept by the stand-in; the name card stays empty. */
public class TIMGroupMemberInfo {
    public String getNameCard() {
        return "";
    }
}
