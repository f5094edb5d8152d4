/*
 * Shows status comments in a RecyclerView, one item_status_comment_v3 row per entry, with the
 * creator's avatar, name, relative time and text. Level-2 comments get a reply label and the
 * target's name in front of the text. The adapter keeps the caller's list reference, which
 * getSource returns, and reads it again on every bind. So the caller changes that list and then
 * calls notifyAdapterDataSetChanged, which reports the new size to the DataSetChangedCallback
 * before refreshing the rows. Taps and long presses on the comment text go to optional callbacks
 * set by the owner.
 */
package com.daltaria.orangeshare.activities.status_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.widget.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.widget.span.TouchSpan;
import com.belvotia.core.url.CdnUrl;
import com.belvotia.core.data.entity.StatusCommentEntity;

import java.util.List;

public class StatusDetailCommentAdapter extends RecyclerView.Adapter<StatusDetailCommentAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy. Null is treated as an empty list throughout.
     */
    protected List<StatusCommentEntity> mComments;
    protected LayoutInflater mInflater;
    protected Context mContext;
    private DataSetChangedCallback mDataSetCallback;
    protected CommentLongClickCallback mCommentLongCallback;
    protected CommentClickCallback mCommentClickCallback;

    public StatusDetailCommentAdapter(Context context, List<StatusCommentEntity> comments) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mComments = comments;
    }

    @Override
    public int getItemCount() {
        return mComments == null ? 0 : mComments.size();
    }

    public List<StatusCommentEntity> getSource() {
        return mComments;
    }

    /**
     * The size callback runs before the rows refresh and is skipped when no callback is set or the
     * list is null. notifyDataSetChanged is called in every case.
     */
    public void notifyAdapterDataSetChanged() {
        if (mDataSetCallback != null && mComments != null) {
            mDataSetCallback.onDataSetChanged(mComments.size());
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Guards against a position past the end of the list, for example if the list shrank
        // without a notification. The row then keeps whatever it showed before.
        if (mComments != null && mComments.size() > i) {
            viewHolder.setEntity(mComments.get(i), i);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View item = mInflater.inflate(R.layout.item_status_comment_v3, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(item);
        return viewHolder;
    }

    public void setCommentClickCallback(CommentClickCallback commentClickCallback) {
        this.mCommentClickCallback = commentClickCallback;
    }

    public void setCommentLongCallback(CommentLongClickCallback commentLongCallback) {
        this.mCommentLongCallback = commentLongCallback;
    }

    /**
     * A null argument is ignored, so a callback once set cannot be removed through this method.
     */
    public void setDataSetChangedCallback(DataSetChangedCallback dataSetChangedCallback) {
        if (dataSetChangedCallback != null) {
            this.mDataSetCallback = dataSetChangedCallback;
        }
    }

    /**
     * Inner, not static, so each holder can read the adapter's context and callbacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        StatusCommentEntity mComment;
        CircleImageView img_fromUserHead;
        TextView txt_fromUserName;
        TextView txt_comment;
        ImageView iv;
        TextView tv_creattime;
        /**
         * The localized reply label, loaded once per holder and reused on every bind.
         */
        String mReply;


        public ViewHolder(View itemView) {
            super(itemView);
            img_fromUserHead = (CircleImageView) itemView.findViewById(R.id.img_from_user_head);
            txt_fromUserName = (TextView) itemView.findViewById(R.id.txt_from_user_name);
            txt_comment = (TextView) itemView.findViewById(R.id.txt_comment_content);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_creattime = (TextView) itemView.findViewById(R.id.tv_creattime);
            mReply = ResourceUtils.getString(R.string.reply);
            // Only the comment text view listens, so taps elsewhere on the row do nothing here.
            txt_comment.setOnClickListener(this);
            txt_comment.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Comments whose isFromMe() is true never reach the click callback.
            if (mCommentClickCallback != null && !mComment.isFromMe()) {
                mCommentClickCallback.onCommentClick(mComment);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mCommentLongCallback != null) {
                mCommentLongCallback.onCommentLongClick(mComment);
            }
            // Returns true even when no callback is set, so a long press is always consumed and no
            // click follows it.
            return true;
        }

        /**
         * pos only controls iv. Row 0 shows it, and every other row makes it INVISIBLE, so it
         * still takes up space and the rows stay aligned.
         */
        public void setEntity(StatusCommentEntity comment, int pos) {
            mComment = comment;
            if (mComment != null) {
                if (pos == 0) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The default head image serves as both placeholder and error image. The memory
                // cache is skipped, while the disk cache keeps all variants.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_head_default)
                        .skipMemoryCache(true)
                        .error(R.mipmap.icon_head_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // Loads the CDN form of the creator's profile when it is not blank, otherwise the
                // default head resource.
                Glide
                        .with(mContext)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(StringUtil.isNotBlank(CdnUrl.toCdnUrl(mComment.creator.profile)) ? CdnUrl.toCdnUrl(mComment.creator.profile) : R.mipmap.icon_head_default)
                        .into(img_fromUserHead);

                txt_fromUserName.setText(mComment.creator.name);

                String content = mComment.content.trim();
                // Recycled holders still carry the previous row's text, and the steps below only
                // append, so the text is reset first.
                txt_comment.setText("");
                tv_creattime.setText(DateUtils.formatRelativeTime(mComment.createTime));
                // For a reply, the text is built as reply label, then target name, then a
                // full-width colon, then the content. For example, with name "Ann" and content
                // "ok" it becomes label + "Ann：ok". All other levels show only the content.
                if (mComment.level == 2) {
                    txt_comment.setText(mReply);
                    String name = mComment.target.name;
                    SpannableString ss = new SpannableString(name);
                    // The TouchSpan covers the whole target name but its click handler is empty.
                    ss.setSpan(new TouchSpan(new TouchSpan.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }), 0, StringUtil.length(name), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt_comment.append(ss);
                    txt_comment.append("：");
                }
                txt_comment.append(content);
            }
        }
    }

    public interface CommentClickCallback {
        void onCommentClick(StatusCommentEntity comment);
    }

    public interface CommentLongClickCallback {
        void onCommentLongClick(StatusCommentEntity comment);
    }

    /**
     * Receives the list size each time notifyAdapterDataSetChanged runs.
     */
    public interface DataSetChangedCallback {
        void onDataSetChanged(int size);
    }
}
