/*
 * Abstract base for chat rows backed by a TIMMessage, which subclasses store in the
 * package-private message field. A subclass draws its content in showMessage, usually calling
 * clearView, then checkRevoke, then filling the layout returned by getBubbleView, and finally
 * showStatus. getBubbleView picks the right panel for the user's own messages and the left panel
 * for others. Each call also refreshes the time header, the description line and, in group chats,
 * the sender label. setHasTime decides whether the time header appears, and setDesc fills the
 * description line.
 */
package com.daltaria.orangeshare.im.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.alviro.xui.util.StringUtil;

import com.example.txim.timchat.utils.TimeUtil;
import com.daltaria.orangeshare.adapter.ChatAdapter;
import com.daltaria.orangeshare.utils.RelationFriendUtil;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public abstract class Message {

    protected final String TAG = "Message";

    /**
     * Set by subclass constructors; nearly every method here dereferences it.
     */
    TIMMessage message;
    private boolean hasTime;
    private String desc;

    /**
     * A null or empty desc hides the right-side description line; any other value is shown.
     */
    private void showDesc(ChatAdapter.ViewHolder viewHolder){
        if (desc == null || desc.equals("")){
            viewHolder.rightDesc.setVisibility(View.GONE);
        } else {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        }
    }


    /**
     * A revoked message hides both panels and shows its summary in the system line instead, then
     * returns true so the caller can skip drawing. It has to run after any getBubbleView call,
     * because that call would show a panel again and put the time back into the same line.
     */
    boolean checkRevoke(ChatAdapter.ViewHolder viewHolder){
        if (message.status() == TIMMessageStatus.HasRevoked){
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            viewHolder.systemMessage.setText(getSummary());
            return true;
        } else {
            return false;
        }
    }

    protected void clearView(ChatAdapter.ViewHolder viewHolder){
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * Side effects run on every call, so callers that invoke it twice simply redo the same
     * visibility and text settings.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder){
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
        showDesc(viewHolder);
        if (message.isSelf()){
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            // The sender label uses the group name card first, then the nickname, then the raw
            // sender ID.
            if (message.getConversation().getType() == TIMConversationType.Group){
                viewHolder.sender.setVisibility(View.VISIBLE);
                String nameCard = "";
                if (message.getSenderGroupMemberProfile() != null) {
                    nameCard = message.getSenderGroupMemberProfile().getNameCard();
                }
                if (nameCard.equals("") && message.getSenderProfile() != null){
                    nameCard = message.getSenderProfile().getNickName();
                }
                String sender = nameCard.equals("") ? message.getSender() : nameCard;
                viewHolder.sender.setText(sender);
            } else {
                viewHolder.sender.setVisibility(View.GONE);
            }
            return viewHolder.leftMessage;
        }
    }

    public String getDesc() {
        return desc;
    }

    public boolean getHasTime(){
        return hasTime;
    }

    public TIMMessage getMessage(){
        return message;
    }

    /**
     * Returns null unless the message is revoked. The name starts as a word for "you" when the
     * sender is the local user and as the sender ID otherwise. A friend record from
     * RelationFriendUtil then overrides it with the record's name, or with the sender ID when that
     * name is blank.
     */
    String getRevokeSummary(){
        String revokeSummary = null;
        if (message.status() == TIMMessageStatus.HasRevoked){
            UserInformationEntity localUser = DataRepository.getInstance().getLocalUser();
            String name = getSender().equals(localUser.userId) ? "你": getSender();
            UserInformationEntity information = RelationFriendUtil.getUserInformationEntity(getSender());
            if (information != null) {
                name = StringUtil.isNotBlank(information.name) ? information.name : getSender();
            }
            revokeSummary = name + "撤回了一条消息";

        }
        return revokeSummary;
    }

    public String getSender(){
        // A null sender becomes the empty string, so the equals call and lookups in
        // getRevokeSummary get a non-null value.
        return message.getSender() == null ? "" : message.getSender();
    }

    public abstract String getSummary();

    public boolean isSelf(){
        return message.isSelf();
    }

    public boolean isSendFail(){
        return message.status() == TIMMessageStatus.SendFail;
    }

    public void remove(){
        new TIMMessageExt(message).remove();
    }

    public abstract void save(Context context);

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The header is shown for a message with no predecessor, or when the gap exceeds 5*60 = 300
     * timestamp units. For example, 1000 followed by 1300 gets no header, while 1000 followed by
     * 1301 gets one.
     */
    public void setHasTime(TIMMessage preMessage){
        if (preMessage == null){
            this.hasTime = true;
        } else {
            this.hasTime = message.timestamp() - preMessage.timestamp() > 5 * 60;
        }
    }

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * A failed send shows the error marker and also hides the left panel; statuses outside these
     * three leave the indicators as they were.
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder){
        switch (message.status()){
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:break;
        }
    }

    public abstract void stopVideoMessage();

}
