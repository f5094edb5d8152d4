/*
 * Builds an IM message from either a received TIMMessage or a draft's elements, and treats as its
 * text only the text elements, joined in element order. getSummary and showMessage both ask the
 * base Message's revoke checks first, so a revoked message never reaches the text path.
 * showMessage creates a new TextView on every call, resets the row, puts the view in the bubble
 * and then shows the send status.
 */
package com.daltaria.orangeshare.im.model;

import android.content.Context;
import android.widget.TextView;

import com.daltaria.orangeshare.adapter.ChatAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import ledi.com.dependence.R;

/**
 * 文本消息: the text of its text elements, shown in the bubble.
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * A message holding the draft's elements, so a conversation can show its draft.
     */
    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * Appends each TIMTextElem's text with no separator and skips every other element kind, so a
     * message with no text elements gives the empty string.
     */
    private String getText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text.toString();
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        return revokeSummary == null ? getText() : revokeSummary;
    }

    @Override
    public void save(Context context) {
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        if (checkRevoke(viewHolder)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(getText());
        // The text colour follows the side: white for one's own messages, black for the other
        // side's.
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        // The row is reset before the new TextView is added, because ChatAdapter hands this method
        // recycled rows.
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(textView);
        showStatus(viewHolder);
    }

    @Override
    public void stopVideoMessage() {
    }
}
