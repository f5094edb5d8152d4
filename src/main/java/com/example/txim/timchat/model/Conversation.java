/*
 * Base type for the conversation-list entries: subclasses supply the display data, unread counts
 * and navigation, and identify is the key used to match entries with incoming messages.
 */
package com.example.txim.timchat.model;

import android.content.Context;

import com.tencent.imsdk.TIMConversationType;

/**
 * An entry of the conversation list.
 */
public abstract class Conversation {

    protected String identify;
    protected TIMConversationType type;
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public abstract int getAvatar();

    public abstract String getName();

    public abstract String getLastMessageSummary();

    /**
     * Seconds since the epoch.
     */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    public abstract void navToDetail(Context context);

    public abstract void readAllMessage();
}
