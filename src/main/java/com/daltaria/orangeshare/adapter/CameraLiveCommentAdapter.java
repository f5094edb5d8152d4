/*
 * Shows live camera comments with two row layouts, one for the current user's own comments and one
 * for everyone else's. getItemViewType picks the kind from each entity's isMine flag, and
 * onCreateViewHolder inflates the matching layout and holder. Each holder's invalid then fills the
 * avatar, name and text, and sets the certification mark from the sender's role. Both holders look
 * up the same four view ids, so both layouts must contain them.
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
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.type.UserType;
import com.belvotia.core.data.entity.CameraLiveCommentEntity;

public class CameraLiveCommentAdapter extends AbstractRecycleViewHolderAdapter<CameraLiveCommentEntity,CameraLiveCommentAdapter.CameraLiveCommentHolder> {

    /**
     * Only the ordinals are used, as view type numbers: mine is 0 and others is 1, and
     * getItemViewType and onCreateViewHolder agree only through this enum.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_MINE,ITEM_TYPE_OTHERS
    }

    public CameraLiveCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Reads the entity at this position from the data source; for example an entry with isMine
        // true yields 0, and onCreateViewHolder then builds a mine row for it.
        CameraLiveCommentEntity entity = getDataSource().get(position);
        if(entity.isMine){
            type = ITEM_TYPE.ITEM_TYPE_MINE.ordinal();
        }else{
            type = ITEM_TYPE.ITEM_TYPE_OTHERS.ordinal();
        }

        return type;
    }

    @Override
    public CameraLiveCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CameraLiveCommentHolder holder;
        // Any view type other than the mine ordinal falls through to the others layout.
        if(viewType == ITEM_TYPE.ITEM_TYPE_MINE.ordinal()){
            View view= inflate(R.layout.item_camera_live_comment_mine,parent);
            holder=new CameraLiveCommentAdapter.MineCameraLiveCommentHolder(view);
        }else{
            View view= inflate(R.layout.item_camera_live_comment_others,parent);
            holder=new CameraLiveCommentAdapter.OthersCameraLiveCommentHolder(view);
        }
        return holder;
    }

    /**
     * Common base so that the adapter can declare one holder type for both row kinds; it adds
     * nothing to the base holder.
     */
    public abstract class CameraLiveCommentHolder extends AbstractRecycleViewHolder<CameraLiveCommentEntity> {

        public CameraLiveCommentHolder(View itemView) {
            super(itemView);
        }
    }

    public class MineCameraLiveCommentHolder extends CameraLiveCommentHolder {
        private AsyncImageView img_headIcon;
        private TextView tv_tag,tv_content;
        private ImageView img_certification_mark;

        public MineCameraLiveCommentHolder(View itemView) {
            super(itemView);
            img_headIcon=findView(R.id.img_head_icon);
            tv_tag=findView(R.id.tv_tag);
            tv_content=findView(R.id.tv_content);
            img_certification_mark=findView(R.id.img_certification_mark);
        }

        @Override
        protected void invalid(CameraLiveCommentEntity item) {
            // Unlike the others holder, this one has no null check, so every entity bound to a
            // mine row must be non-null.
            img_headIcon.setImageURI(item.senderProfile);
            tv_tag.setText(item.senderName);
            tv_content.setText(item.commentContent);

            // The certification mark is shown only for teachers and kindergarten leaders, and any
            // other parsed role hides it. A blank role hides the mark as well.
            if(StringUtil.isNotBlank(item.senderRole)){
                UserType type = UserType.parse(item.senderRole);
                img_certification_mark.setVisibility(type == UserType.TEACHER || type == UserType.KINDERGARTEN_LEADER?View.VISIBLE:View.GONE);
            }else{
                img_certification_mark.setVisibility(View.GONE);
            }
        }
    }

    public class OthersCameraLiveCommentHolder extends CameraLiveCommentHolder {
        private AsyncImageView img_headIcon;
        private TextView tv_tag,tv_content;
        private ImageView img_certification_mark;

        public OthersCameraLiveCommentHolder(View itemView) {
            super(itemView);
            img_headIcon=findView(R.id.img_head_icon);
            tv_tag=findView(R.id.tv_tag);
            tv_content=findView(R.id.tv_content);
            img_certification_mark=findView(R.id.img_certification_mark);
        }

        @Override
        protected void invalid(CameraLiveCommentEntity item) {
            // A null item leaves the row's views as they were from any earlier binding.
            if(item != null){
                img_headIcon.setImageURI(item.senderProfile);
                tv_tag.setText(item.senderName);
                tv_content.setText(item.commentContent);
                // Applies the same role rule as the mine holder.
                if(StringUtil.isNotBlank(item.senderRole)){
                    UserType type = UserType.parse(item.senderRole);
                    img_certification_mark.setVisibility(type == UserType.TEACHER || type == UserType.KINDERGARTEN_LEADER ?View.VISIBLE:View.GONE);
                }else{
                    img_certification_mark.setVisibility(View.GONE);
                }
            }
        }
    }
}
