/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** One user's side of a conversation: its history (oldest first), unread count and draft. */
public class TIMConversation {
    final TIMConversationType type;
    final String peer;
    final String owner;
    final List<TIMMessage> messages = new ArrayList<>();
    int unread;

    TIMConversation(TIMConversationType type, String peer, String owner) {
        this.type = type;
        this.peer = peer;
        this.owner = owner;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The live history, oldest first; used by the ext classes. */
    public List<TIMMessage> localMessages() {
        return messages;
    }

    public long unreadCount() {
        return unread;
    }

    /** Marks as read every message up to last, or all of them when last is null. */
    public void readUpTo(TIMMessage last) {
        int index = last == null ? messages.size() - 1 : messages.indexOf(last);
        unread = 0;
        for (int i = index + 1; i < messages.size(); i++) {
            if (!messages.get(i).isSelf()) {
                unread++;
            }
        }
    }

    /**
     * Puts the message in this conversation's history as Sending, then, on the main thread, stores
     * its files, hands a copy to the peer and reports the sent message.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, msg, callBack);
    }
}
