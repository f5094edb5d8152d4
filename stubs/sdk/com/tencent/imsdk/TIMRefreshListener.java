/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    /** The conversation list has been loaded after login. */
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
