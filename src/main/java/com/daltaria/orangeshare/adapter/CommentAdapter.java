/*
 * Shows comments as one text line each: sender：text for top-level comments, and sender, the reply
 * word, then target：text for replies. The holder filters taps and long presses on the text and
 * forwards them through onCommentClick and onCommentLongClick to the callback from
 * setCommentCallback. With no callback set, both forwarders do nothing.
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

public class CommentAdapter extends AbstractRecycleViewHolderAdapter<StatusCommentEntity, AbstractRecycleViewHolder<StatusCommentEntity>> {

    public CommentAdapter(Context context){
        super(context);
    }

    /**
     * 评论点击与长按回调
     */
    public interface CommentCallback
    {
        void onCommentClick( StatusCommentEntity comment ) ;
        void onCommentLongClick( StatusCommentEntity comment ) ;
    }

    /**
     * Shared by every holder through the outer adapter; null until setCommentCallback is called.
     */
    private CommentCallback commentCallback ;

    protected void onCommentClick( StatusCommentEntity comment ) {
        if( comment != null && commentCallback != null ){
            commentCallback.onCommentClick(comment) ;
        }
    }

    protected void onCommentLongClick( StatusCommentEntity comment ) {
        if( comment != null && commentCallback != null ){
            commentCallback.onCommentLongClick(comment) ;
        }
    }

    public class CommentHolder extends AbstractRecycleViewHolder<StatusCommentEntity> implements View.OnClickListener,View.OnLongClickListener{
        private TextView txt_comment ;

        private String reply ;

        public CommentHolder( View v ) {
            super( v );
            txt_comment = findView(R.id.txt_comment) ;
            // Both listeners sit on the text view, so a press must land on the comment text
            // itself.
            txt_comment.setOnClickListener(this);
            txt_comment.setOnLongClickListener(this);
            /** 回复 */
            reply    = ResourceUtils.getString(R.string.reply) ;
        }

        @Override
        public void onClick( View view ) {
            // Taps that isThrottled reports for this view are dropped; the rest forward only
            // comments that have a creator and that isFromMe reports as not the current user's.
            if (!ViewUtils.isThrottled(view)) {
                StatusCommentEntity comment = getEntity() ;
                if( comment != null && comment.creator != null && !comment.isFromMe() ){
                    onCommentClick(comment);
                }
            }
        }

        @Override
        protected void invalid( StatusCommentEntity comment ) {
            // A null comment or creator leaves the text as it was from any earlier binding.
            if (comment == null || comment.creator == null)
                return;

            // A blank creator name becomes an empty string, so its span covers zero characters.
            String fromUserName = StringUtil.isNotBlank(comment.creator.name)?comment.creator.name:"" ;

            String content = comment.content ;
            // 第一层只显示发言人
            if ( comment.level == 1 ) {
                /** 发言人 */
                SpannableString senderName = new SpannableString(fromUserName);
                senderName.setSpan(new TouchSpan(view -> {
                        }), 0,
                        StringUtil.length(fromUserName), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_comment.setText(senderName);
                txt_comment.append("：");
            } else {

                // Any comment whose level is not 1 is shown as a reply, so it must carry a
                // non-null target.
                String toUserName = comment.target.name ;

                /** 发言人 */
                SpannableString senderName = new SpannableString(fromUserName);
                senderName.setSpan(new TouchSpan(view -> {
                        }), 0,
                        StringUtil.length(fromUserName), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_comment.setText(senderName);

                // Example: sender A replying to B with ok reads as A, the reply word, B：ok.
                txt_comment.append(reply) ;

                /** 被回复人 */
                SpannableString receiverName = new SpannableString(toUserName);
                receiverName.setSpan(new TouchSpan(view -> {
                        }), 0,
                        StringUtil.length(toUserName), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_comment.append(receiverName);
                txt_comment.append("：");
            }
            // Newlines in the content go through StringUtil.normalizeNewlines before the content
            // is appended after the colon.
            txt_comment.append(StringUtil.normalizeNewlines(content));
        }

        @Override
        public boolean onLongClick(View view) {
            // A comment by the current user always opens the long-press action and consumes the
            // event.
            StatusCommentEntity comment = getEntity() ;
            if( comment != null && comment.creator != null && comment.isFromMe() ){
                onCommentLongClick(comment) ;
                return true ;
            }
            if (comment == null || comment.creator == null)
                return false;
            USER_TYPE creatorType = USER_TYPE.setValue(comment.creator.role);
            UserInformationEntity localUser = DataRepository.getInstance().getLocalUser();// 当前用户信息
            if (localUser == null)
                return false;
            // A blank local role is read as "P" before the role checks below.
            USER_TYPE localType = USER_TYPE.setValue(StringUtil.isBlank(localUser.role) ? "P" : localUser.role);
            // 按评论者与当前用户的角色判断是否允许长按操作
            if (creatorType == USER_TYPE.ADMINISTRATOR || creatorType == USER_TYPE.KINDERGARTEN_LEADER) {
                // For comments by an administrator or kindergarten leader no branch calls back, so
                // the press ends in false.
                if (localType != USER_TYPE.ADMINISTRATOR && localType != USER_TYPE.KINDERGARTEN_LEADER
                        && localType != USER_TYPE.TEACHER && localType == USER_TYPE.PARENT) {
                }
            } else if (creatorType == USER_TYPE.TEACHER) {
                // Example: a leader long-pressing a teacher's comment calls back and returns true,
                // while a parent doing so gets false.
                if (localType == USER_TYPE.ADMINISTRATOR || localType == USER_TYPE.KINDERGARTEN_LEADER) {
                    onCommentLongClick(comment) ;
                    return true ;
                }
                if (localType != USER_TYPE.TEACHER && localType == USER_TYPE.PARENT) {
                }
            } else if (creatorType == USER_TYPE.PARENT) {
                // Parents' comments follow the same rule as teachers' comments.
                if (localType == USER_TYPE.ADMINISTRATOR || localType == USER_TYPE.KINDERGARTEN_LEADER) {
                    onCommentLongClick(comment) ;
                    return true ;
                }
            } else {
                // For creators of any other role, only a teacher as the current user gets the
                // action.
                if (localType == USER_TYPE.TEACHER) {
                    onCommentLongClick(comment) ;
                    return true ;
                }
                if (localType == USER_TYPE.PARENT) {
                }
            }
            // Returning false leaves the long press unconsumed, so Android may still deliver a tap
            // to onClick.
            return false;
        }
    }

    @Override
    public AbstractRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item_status_comment row and CommentHolder.
        View v = inflate( R.layout.item_status_comment , parent ) ;
        return new CommentHolder( v ) ;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

}
