/*
 * Binds each system notice into one of two cards held in the same row. Notice types 1 and 2 use
 * the second card, which has a title and a picture and falls back to a bundled default icon when
 * no picture is set. Every other type uses the first, text-only card. The creation time is set for
 * both.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.SystemNoticeEntity;

import java.util.List;

public class SystemNoticeAdapter extends AbstractRecycleViewHolderAdapter<SystemNoticeEntity, SystemNoticeAdapter.SystemNoticeHolder> {

    public SystemNoticeAdapter(Context context, List<SystemNoticeEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public SystemNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.item_system_notice, parent);
        return new SystemNoticeHolder(itemView);
    }

    public class SystemNoticeHolder extends AbstractRecycleViewHolder<SystemNoticeEntity> {

        private final TextView system_notice_detail_tv = findView(R.id.system_notice_detail_tv);
        private final TextView system_notice_date_tv = findView(R.id.system_notice_date_tv);
        private final CardView item_system1 = findView(R.id.item_system1);
        private final AsyncImageView system_notice_img = findView(R.id.system_notice_img);
        private final TextView system_notice_tv = findView(R.id.system_notice_tv);
        private final TextView system_look_detail = findView(R.id.system_look_detail);
        private final CardView item_system2 = findView(R.id.item_system2);

        public SystemNoticeHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(SystemNoticeEntity model) {
            system_notice_date_tv.setText(model.createTime);
            // Both cards exist in every row and one is hidden, so each branch sets both
            // visibilities to undo whatever a recycled holder showed before.
            if(model.noticeType == 1 || model.noticeType == 2){
                item_system1.setVisibility(View.GONE);
                item_system2.setVisibility(View.VISIBLE);
                system_notice_tv.setText(model.title);
                // A null or empty picture shows icon_system_message_default. Otherwise the stored
                // value passes through URLUtil.convertToHttpURL before loading.
                if(TextUtils.isEmpty(model.picture)){
                    system_notice_img.setImageResource(R.drawable.icon_system_message_default);
                }else{
                    system_notice_img.setAsyncLoadingUrl(URLUtil.convertToHttpURL(model.picture));
                }
            }else{
                item_system1.setVisibility(View.VISIBLE);
                item_system2.setVisibility(View.GONE);
                // Only the title reaches the text card. The picture card's views keep their last
                // values, but they stay hidden with that card.
                system_notice_detail_tv.setText(model.title);
            }

        }
    }


}
