/*
 * Lists read-detail entries as rows with an avatar, a user name and a teacher icon. The holder's
 * invalid fills each row, and setScrollState lets the caller switch that binding off: while the
 * flag is true, invalid changes nothing.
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

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.belvotia.core.data.entity.ReadDetailEntity;

import java.util.List;

public class CampusCountAdapter extends AbstractRecycleViewHolderAdapter<ReadDetailEntity,CampusCountAdapter.CampusCountHolder> {


    List<ReadDetailEntity> mList;
    /**
     * False by default, so rows bind normally until the caller sets the flag.
     */
    private boolean scrollState = false;

    public CampusCountAdapter(Context context,List<ReadDetailEntity> list) {
        super(context);
        this.context = context;
        mList=list;
    }

    @Override
    public CampusCountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_campus_count, parent);

        return new CampusCountHolder(view);
    }

    public class CampusCountHolder extends AbstractRecycleViewHolder<ReadDetailEntity> {

        private final AsyncImageView img;
        private final TextView tv;
        private final android.widget.ImageView teacher_img;

        public CampusCountHolder(View itemView) {
            super(itemView);
            img = (AsyncImageView) itemView.findViewById(R.id.count_img);
            tv = (TextView) itemView.findViewById(R.id.count_tv);
            teacher_img = (ImageView) itemView.findViewById(R.id.campus_img_teacher_icon);
        }

        @Override
        protected void invalid(ReadDetailEntity item) {
            // While the flag is true nothing is touched, so a recycled row keeps the avatar, name
            // and icon of the entry it showed before.
            if(!scrollState){
                img.setAsyncLoadingUrl(item.getLogoUrl());
                tv.setText(item.userName);
                //根据已读详情判断是否需要展示老师标识
                if(item.userPid.startsWith(USER_TYPE.TEACHER.getValue()) || item.userPid.startsWith(USER_TYPE.ADMINISTRATOR.getValue()) || item.userPid.startsWith(USER_TYPE.KINDERGARTEN_LEADER.getValue())){
                    teacher_img.setVisibility(View.VISIBLE);
                }else{
                    teacher_img.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The flag is read only at bind time, so rows already on screen keep their content when it
     * changes.
     */
    public void setScrollState(boolean flag) {
        this.scrollState = flag;
    }
}
