/*
 * Binds course comments into recycler rows that show the avatar, author, relative time, a hot
 * marker, the praise state and count, and the comment text. Row gestures are forwarded to three
 * optional callbacks set by the owner. A tap on the text reaches the click callback only when
 * isFromMe is false, a long press reaches the long-click callback only when isFromMe is true, and
 * a tap on the praise icon reaches the praise callback regardless of the author. Level 2 comments
 * are prefixed with a reply label and the target user's name.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.NumUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeshare.widget.span.TouchSpan;
import com.belvotia.core.data.entity.CourseCommentEntity;

import java.util.List;

public class CourseCommentAdapter extends AbstractRecycleViewHolderAdapter<CourseCommentEntity, CourseCommentAdapter.ViewHolder> {

    /**
     * Each callback may stay null; the holder checks for null before calling one.
     */
    protected CommentClickCallback mCommentClickCallback;
    protected CommentLongClickCallback mCommentLongCallback;
    protected CommentPraiseClickCallback mCommentPraiseCallback;

    public CourseCommentAdapter(Context context) {
        super(context);
    }

    public CourseCommentAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public CourseCommentAdapter(Context context, List<CourseCommentEntity> listArray) {
        super(context, listArray);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_course_comment, parent, false);
        return new ViewHolder(v);
    }

    public void setCommentClickCallback(CommentClickCallback commentClickCallback) {
        mCommentClickCallback = commentClickCallback;
    }

    public void setCommentLongCallback(CommentLongClickCallback commentLongCallback) {
        mCommentLongCallback = commentLongCallback;
    }

    public void setCommentPraiseCallback(CommentPraiseClickCallback commentPraiseCallback) {
        mCommentPraiseCallback = commentPraiseCallback;
    }

    /**
     * The views are looked up in field initializers, which Java runs after the superclass
     * constructor returns, so whatever that constructor sets up is available to findView.
     */
    class ViewHolder extends AbstractRecycleViewHolder<CourseCommentEntity> implements View.OnClickListener, View.OnLongClickListener {

        private AsyncImageView img_head_icon = findView(R.id.img_head_icon);                //头像
        private TextView tv_sender = findView(R.id.tv_sender);                  //发送者
        private TextView tv_comment = findView(R.id.tv_comment);                   //回复内容
        private TextView tv_creattime = findView(R.id.tv_creattime);                 //时间
        private ImageView iv_zhiding  = findView(R.id.iv_zhiding);
        private TextView tv_praise_num = findView(R.id.tv_praise_num);
        private ImageView iv_ispraise = findView(R.id.iv_ispraise);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(CourseCommentEntity cmeEntity) {
            img_head_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(cmeEntity.getUserLogo()));
            tv_sender.setText(cmeEntity.getUserName());
            tv_creattime.setText(DateUtils.formatRelativeTime(cmeEntity.getCreateTime()));
            // A value of 1 shows the hot marker; any other value hides it with GONE, which also
            // frees its space.
            iv_zhiding.setVisibility(cmeEntity.getIsHot() == 1 ? View.VISIBLE : View.GONE);
            // An ispraise of 1 selects the on icon here and the highlight colour for the count
            // below; any other value uses the off icon and the plain colour.
            iv_ispraise.setImageResource(cmeEntity.getIspraise() == 1 ? R.mipmap.icon_on : R.mipmap.icon_off);
            tv_praise_num.setText(NumUtils.getNum(cmeEntity.getPraiseNumber()));
            tv_praise_num.setTextColor(cmeEntity.getIspraise()==1?getContext().getResources().getColor(R.color.color_fc8e18):getContext().getResources().getColor(R.color.color_multi_video));
            // A null target user name becomes an empty string, so the span built from it covers
            // zero characters.
            String targetName = cmeEntity.getTargetUserName() != null ? cmeEntity.getTargetUserName() : "";
            String replyStr = ResourceUtils.getString(R.string.reply);
            // Clearing the text first matters because the later steps append to it, and a recycled
            // row would otherwise keep the previous comment's text.
            tv_comment.setText("");

            // For level 2 the text reads as reply label, target name, full-width colon, then
            // content; for example, target X with content ok gives the label, then X, then ：, then
            // ok. Other levels show only the content.
            if (cmeEntity.getLevel() == 2){
                tv_comment.setText(replyStr);
                SpannableString spanString4TargetName = new SpannableString(targetName);
                TouchSpan touchSpan = new TouchSpan(new TouchSpan.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                spanString4TargetName.setSpan(touchSpan, 0, StringUtil.length(targetName), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment.append(spanString4TargetName);
                tv_comment.append("：");
            }
            tv_comment.append(cmeEntity.getContent());

            // Listeners are set again on every bind, and the holder handles the events itself
            // using its entity field.
            tv_comment.setOnClickListener(this);
            tv_comment.setOnLongClickListener(this);
            iv_ispraise.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap is ignored whenever ViewUtils.isThrottled reports the view as throttled.
            if (ViewUtils.isThrottled(v)) return;
            if (v.getId() == R.id.tv_comment){
                // Tapping the text of a comment whose isFromMe is true does nothing here; those
                // comments respond to long press instead.
                if (mCommentClickCallback != null && !entity.isFromMe()) mCommentClickCallback.onCommentClick(entity);
            }else if(v.getId() == R.id.iv_ispraise){
                if (mCommentPraiseCallback != null) mCommentPraiseCallback.onCommentPariseClick(entity);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mCommentLongCallback != null && entity.isFromMe()) mCommentLongCallback.onCommentLongClick(entity);
            // Returns true even when no callback ran, so Android treats every long press as
            // consumed and no click follows it.
            return true;
        }

        /**
         * Binding is handed to ThreadUtil.runOnMainThread, because invalid updates views, which
         * Android allows only on the main thread.
         */
        public void setEntity(final CourseCommentEntity entity) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ViewHolder.this.invalid(entity);
                }
            });
        }

    }

    /**
     * Receives taps on the text of comments whose isFromMe is false.
     */
    public interface CommentClickCallback {
        void onCommentClick(CourseCommentEntity cmeEntity);
    }

    /**
     * Receives long presses on comments whose isFromMe is true.
     */
    public interface CommentLongClickCallback {
        void onCommentLongClick(CourseCommentEntity cmeEntity);
    }

    /**
     * Receives taps on the praise icon, whatever the comment's isFromMe value.
     */
    public interface CommentPraiseClickCallback {
        void onCommentPariseClick(CourseCommentEntity cmeEntity);
    }
}
