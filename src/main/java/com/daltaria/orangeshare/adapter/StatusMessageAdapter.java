/*
 * Lists status notifications, each showing the sender's avatar, name and relative time, then
 * either the status text or its cover image, and then either the comment text or a like icon.
 * Items without a sender are skipped. Because holders are reused, every branch sets the visibility
 * of both alternatives.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.belvotia.core.data.type.PushMessageType;
import com.belvotia.core.data.db.StatusMessageEntity;

import java.util.List;

public class StatusMessageAdapter extends AbstractRecycleViewHolderAdapter<StatusMessageEntity, StatusMessageAdapter.StatusMessageViewHolder> {

    public StatusMessageAdapter(Context context, List<StatusMessageEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public StatusMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = inflate(R.layout.item_status_message, parent);
        return new StatusMessageViewHolder(childView);
    }

    public class StatusMessageViewHolder extends AbstractRecycleViewHolder<StatusMessageEntity> {

        protected AsyncImageView img_headIcon = findView(R.id.img_head_icon);
        protected AsyncImageView img_pictureCover = findView(R.id.img_picture);
        protected TextView txt_name = findView(R.id.txt_name);
        protected TextView txt_date = findView(R.id.txt_date);
        protected TextView txt_content = findView(R.id.txt_status_content);
        protected TextView txt_comment = findView(R.id.txt_comment);
        protected TextView txt_introduce;
        protected TextView txt_userTag = findView(R.id.txt_user_tag);
        protected ImageView img_likeIcon = findView(R.id.img_like_icon);
        protected ImageView img_teachIcon = findView(R.id.img_teacher_icon);

        public StatusMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(StatusMessageEntity entity) {

            // A null message, or one with no sender, returns before any view is touched; a missing
            // sender is also logged.
            if(null== entity)
                return;
            if (entity.fromUser == null) {
                LogUtil.dumpXuie("status message fromUser is null");
                return;
            }

            img_headIcon.setAsyncLoadingUrl(entity.fromUser.profile);
            txt_name.setText(entity.fromUser.name);
            // The teacher badge shows when the sender's role string equals the value for teacher
            // or kindergarten leader.
            img_teachIcon.setVisibility((USER_TYPE.TEACHER.getValue().equals(entity.fromUser.role))||(USER_TYPE.KINDERGARTEN_LEADER.getValue().equals(entity.fromUser.role)) ?
                    View.VISIBLE : View.GONE);
            // createTime is shown relative to now through DateUtils.formatRelativeTime.
            txt_date.setText(DateUtils.formatRelativeTime(entity.createTime));
            // A blank cover shows the status text, and any other cover shows the image and hides
            // the text.
            if (StringUtil.isBlank(entity.statusCover)) {
                img_pictureCover.setVisibility(View.GONE);
                txt_content.setVisibility(View.VISIBLE);
                txt_content.setText(entity.statusContent);
            } else {
                txt_content.setVisibility(View.GONE);
                img_pictureCover.setVisibility(View.VISIBLE);
                img_pictureCover.setAsyncLoadingUrl(entity.statusCover);
            }
            //通知类型，评论显示评论，点赞显示点赞图标
            if (entity.type == PushMessageType.STATUS_FAVOR) {
                // A like notification hides the comment text and shows the like icon; every other
                // type shows the comment text and hides the icon.
                txt_comment.setVisibility(View.GONE);
                img_likeIcon.setVisibility(View.VISIBLE);
            } else {
                txt_comment.setVisibility(View.VISIBLE);
                txt_comment.setText(entity.commentContent);
                img_likeIcon.setVisibility(View.GONE);
            }
        }
    }
}
