/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long lastId;

    final List<TIMElem> elements = new ArrayList<>();
    String msgId = "";
    String sender;
    boolean self;
    long timestamp;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    public TIMMessage() {
    }

    /** The copy the peer receives of a sent message: same id, elements and time. */
    TIMMessage(TIMMessage sent, TIMConversation conversation) {
        elements.addAll(sent.elements);
        msgId = sent.msgId;
        sender = sent.sender;
        timestamp = sent.timestamp;
        status = TIMMessageStatus.SendSucc;
        this.conversation = conversation;
    }

    static synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** Returns 0, or 1 when the element is null. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    /** Only a group message has a sender group profile; the stand-in keeps no groups. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : new TIMUserProfile();
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }
}
