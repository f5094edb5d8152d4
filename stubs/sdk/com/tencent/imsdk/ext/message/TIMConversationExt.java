/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk.ext.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TIMConversationExt {
    private static final Map<TIMConversation, TIMMessageDraft> drafts = new WeakHashMap<>();
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public boolean hasDraft() {
        return drafts.containsKey(conversation);
    }

    public TIMMessageDraft getDraft() {
        return drafts.get(conversation);
    }

    /** A null draft clears it. */
    public void setDraft(TIMMessageDraft draft) {
        if (draft == null) {
            drafts.remove(conversation);
        } else {
            drafts.put(conversation, draft);
        }
    }

    public long getUnreadMessageNum() {
        return conversation.unreadCount();
    }

    /** Marks the messages up to lastRead (all of them when null) as read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        conversation.readUpTo(lastRead);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Up to count messages older than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> history = conversation.localMessages();
        int end = last == null ? history.size() : history.indexOf(last);
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(history.get(i));
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(result));
    }
}
