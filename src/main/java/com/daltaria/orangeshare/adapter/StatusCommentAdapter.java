/*
 * Renders status comments as one line of text, either "name：content" or "name + reply +
 * target：content", and passes taps and long presses to a CommentCallback. A tap is passed on only
 * for another user's comment. A long press is passed on for the user's own comment, or when the
 * local user's role may act on the author's role. If no callback is set, both events are dropped.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.widget.span.TouchSpan;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;

public class StatusCommentAdapter extends AbstractRecycleViewHolderAdapter<StatusCommentEntity, AbstractRecycleViewHolder<StatusCommentEntity>> {

    /**
     * Stays null until setCommentCallback is called; both forwarding methods check it before
     * calling.
     */
    private CommentCallback commentCallback;

    public StatusCommentAdapter(Context context) {
        super(context);
    }

    protected void onCommentClick(StatusCommentEntity comment) {
        if (null != comment && null != commentCallback)
            commentCallback.onCommentClick(comment);
    }

    protected void onCommentLongClick(StatusCommentEntity comment) {
        if (null != comment && null != commentCallback)
            commentCallback.onCommentLongClick(comment);
    }

    @Override
    public AbstractRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflate(R.layout.item_status_comment, parent);
        CommentHolder holder = new CommentHolder(item);
        return holder;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public class CommentHolder extends AbstractRecycleViewHolder<StatusCommentEntity> implements View.OnClickListener, View.OnLongClickListener {

        private TextView txt_comment = findView(R.id.txt_comment);
        private String reply;

        public CommentHolder(View itemView) {
            super(itemView);

            txt_comment.setOnClickListener(this);
            txt_comment.setOnLongClickListener(this);
            // The reply word is loaded once per holder and placed between the author and target
            // names.
            reply = ResourceUtils.getString(R.string.reply);
        }

        @Override
        protected void invalid(StatusCommentEntity entity) {

            if (entity == null || entity.creator == null) {
                return;
            }
            String name = "", target = "", content;
            // A blank creator name becomes empty, so the line starts straight with the colon or
            // the reply word.
            name = StringUtil.isNotBlank(entity.creator.name) ? entity.creator.name : "";
            if (entity.target != null)
                target = entity.target.name;
            content = entity.content;
            // A missing or blank target gives "name：content"; for example, author A, target B and
            // content "hi" give A, then the reply word, then B, "：" and "hi".
            if (StringUtil.isBlank(target)) {
                SpannableString nameSpan = new SpannableString(name);
                nameSpan.setSpan(new TouchSpan(new TouchSpan.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                    }
                }), 0, StringUtil.length(name), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_comment.setText(nameSpan);
                txt_comment.append("：");
            } else {
                SpannableString nameSpan = new SpannableString(name);
                nameSpan.setSpan(new TouchSpan(new TouchSpan.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                    }
                }), 0, StringUtil.length(name), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_comment.setText(nameSpan);
                txt_comment.append(reply);
                SpannableString targetSpan = new SpannableString(target);
                targetSpan.setSpan(new TouchSpan(new TouchSpan.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                    }
                }), 0, StringUtil.length(target), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_comment.append(targetSpan);
                txt_comment.append("：");
            }
            // Newlines in the content are normalised and then appended after the colon.
            txt_comment.append(StringUtil.normalizeNewlines(content));
        }

        @Override
        public void onClick(View v) {

            // Repeated taps that arrive too quickly are ignored.
            if (ViewUtils.isThrottled(v))
                return;


            StatusCommentEntity comment = getEntity();
            // Tapping the user's own comment, or one with no creator, does nothing.
            if (null != comment && null != comment.creator && !comment.isFromMe())
                onCommentClick(comment);
        }

        @Override
        public boolean onLongClick(View v) {
            boolean flag = false;
            StatusCommentEntity comment = getEntity();
            // The user's own comment always reaches the callback on a long press, whatever their
            // role.
            if (null != comment && null != comment.creator && comment.isFromMe()) {
                onCommentLongClick(comment);
                flag = true;
            } else {
                if (null == comment || null == comment.creator)
                    return false;
                USER_TYPE receiverRole = USER_TYPE.setValue(comment.creator.role);
                UserInformationEntity userInformationEntity = DataRepository.getInstance().getLocalUser();
                if (userInformationEntity == null)
                    return false;
                // A blank local role is treated as "P" before it is mapped.
                USER_TYPE myRole = USER_TYPE.setValue(StringUtil.isBlank(userInformationEntity.role) ? "P" : userInformationEntity.role);
                // Comments by an administrator or kindergarten leader can never be acted on by
                // other users.
                if (receiverRole == USER_TYPE.ADMINISTRATOR || receiverRole == USER_TYPE.KINDERGARTEN_LEADER) {
                    flag = false;
                } else if (receiverRole == USER_TYPE.TEACHER) { //老师的评论，管理员/园长可以删除
                    if (myRole == USER_TYPE.ADMINISTRATOR || myRole == USER_TYPE.KINDERGARTEN_LEADER) {
                        onCommentLongClick(comment);
                        flag = true;
                    }
                } else if (receiverRole == USER_TYPE.PARENT) { //家长的评论，管理员/园长可以删除
                    if (myRole == USER_TYPE.ADMINISTRATOR || myRole == USER_TYPE.KINDERGARTEN_LEADER) {
                        onCommentLongClick(comment);
                        flag = true;
                    }
                } else if (myRole == USER_TYPE.TEACHER) { //其他角色的评论，老师可以删除
                    onCommentLongClick(comment);
                    flag = true;
                }
            }
            // Returning true consumes the long press. With false, Android still fires onClick on
            // release; for example, a parent long-pressing a teacher's comment falls through to a
            // tap.
            return flag;
        }
    }

    /**
     * Implemented by the host to react to comment taps and long presses; each method receives the
     * comment with a non-null creator.
     */
    public interface CommentCallback {

        void onCommentClick(StatusCommentEntity comment);

        void onCommentLongClick(StatusCommentEntity comment);
    }
}
