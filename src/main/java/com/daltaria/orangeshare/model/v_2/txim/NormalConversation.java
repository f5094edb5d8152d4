/*
 * Wraps an IM SDK conversation so the conversation list can show its avatar, name, latest item,
 * time and unread count, and can open the chat screen. The summary and the time both compare the
 * locally set last message against any saved draft and use whichever is newer. The last message
 * comes only from setLastMessage, so until it is called a draft or empty values are reported. For
 * non-group conversations the name comes from the friendship cache and falls back to the peer id.
 */
package com.daltaria.orangeshare.model.v_2.txim;

import android.content.Context;

import com.example.txim.timchat.model.Conversation;
import com.example.txim.timchat.model.FriendProfile;
import com.example.txim.timchat.model.FriendshipInfo;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.im.model.Message;
import com.daltaria.orangeshare.im.model.TextMessage;
import com.daltaria.orangeshare.ui.txim.ChatActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;

public class NormalConversation extends Conversation {
    /**
     * SDK conversation being wrapped; the constructor copies its type and peer into the inherited
     * type and identify fields.
     */
    private TIMConversation conversation;
    /**
     * Null until setLastMessage is called; summary and time then fall back to the draft, or to ""
     * and 0.
     */
    private Message lastMessage;

    /**
     * 构造函数
     */
    public NormalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
    }

    @Override
    public int getAvatar() {
        // Only C2C conversations get the default head image; every other type returns 0.
        int res = 0;
        switch (type) {
            case C2C:
                res = R.mipmap.icon_head_default_r;
                break;
        }
        return res;
    }


    @Override
    public String getLastMessageSummary() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        String summary = "";
        //最后一个消息是草稿
        if (ext.hasDraft()) {
            Message message = new TextMessage(ext.getDraft());
            // The draft wins when there is no last message or the last message is strictly older,
            // so with a message at 100 and a draft at 120 the result is "[草稿]" plus the draft
            // text; on equal timestamps the message is shown.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < ext.getDraft().getTimestamp()) {
                summary += "[草稿]" + message.getSummary();
            } else {
                summary = lastMessage.getSummary();
            }
        } else {
            if (lastMessage == null) {
                summary = "";
            } else {
                summary = lastMessage.getSummary();
            }
        }

        return summary;
    }


    @Override
    public long getLastMessageTime() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            // Uses the same draft-versus-message rule as getLastMessageSummary, so the time shown
            // always matches the summary shown.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < ext.getDraft().getTimestamp()) {
                return ext.getDraft().getTimestamp();
            } else {
                return lastMessage.getMessage().timestamp();
            }
        }

        if (lastMessage == null) {
            // 0 when there is neither a draft nor a last message.
            return 0;
        } else {
            return lastMessage.getMessage().timestamp();
        }
    }

    @Override
    public String getName() {
        // Group names are not looked up here; name keeps whatever value it already holds.
        if (type != TIMConversationType.Group) {
            FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
            name = profile == null ? identify : profile.getName();
        }
        return name;
    }

    public TIMConversation getTIMConversation() {
        return conversation;
    }

    public TIMConversationType getType() {
        // Reads the type live from the SDK rather than returning the type copied at construction.
        return conversation.getType();
    }

    @Override
    public long getUnreadNum() {
        if (conversation == null)
            return 0;
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    @Override
    public void navToDetail(Context context) {
        ChatActivity.navToChat(context, identify, type);
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            // Marks the conversation read through the SDK extension; skipped when no conversation
            // is wrapped.
            new TIMConversationExt(conversation).setReadMessage(null, null);
        }
    }

    /**
     * 设置本地消息实体
     */
    public void setLastMessage(Message message) {
        this.lastMessage = message;
    }
}
