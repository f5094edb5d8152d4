/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true to stop passing the messages to the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> messages);
}
