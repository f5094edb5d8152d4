package com.daltaria.orangeshare.im.model;

import android.content.Context;

import com.daltaria.orangeshare.adapter.ChatAdapter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * A message the chat does not draw (custom, video, file and group-tip elements): its summary is
 * the custom element's description, and no notification is raised for it.
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        TIMElem elem = message.getElement(0);
        return elem instanceof TIMCustomElem ? ((TIMCustomElem) elem).getDesc() : "";
    }

    @Override
    public void save(Context context) {
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        if (checkRevoke(viewHolder)) {
            return;
        }
        clearView(viewHolder);
    }

    @Override
    public void stopVideoMessage() {
    }
}
