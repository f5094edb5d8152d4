package com.example.txim.presentation.viewfeatures;

import com.example.txim.timchat.model.Conversation;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * The conversation list.
 */
public interface ConversationView {

    void initData(List<Conversation> conversationList);

    /**
     * @param isNew true for a message that just arrived, false for a conversation's last stored
     *              one
     */
    void updateMessage(TIMMessage message, boolean isNew);

    void refresh();

    void updateFriendshipMessage();
}
