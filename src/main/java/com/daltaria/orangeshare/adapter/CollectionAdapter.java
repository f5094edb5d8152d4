/*
 * Shows collected items as rows with a cover image, a title and a formatted creation time. The
 * adapter is built with its RecyclerView, a single layout serves every row, and the holder fills
 * that layout from each CollectionItemEntity.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.DateUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.CommonUtil;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.CollectionItemEntity;

public class CollectionAdapter extends AbstractRecycleViewHolderAdapter<CollectionItemEntity, CollectionAdapter.CollectionListHolder> {


    public CollectionAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }


    @Override
    public CollectionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflate(R.layout.item_collection_home,parent);
        return new CollectionListHolder(view);
    }

    public class CollectionListHolder extends AbstractRecycleViewHolder<CollectionItemEntity> {


        private  AsyncImageView img_icon;
        private  TextView tv_title;
        private  TextView tv_readCount;
        public CollectionListHolder(View itemView) {
            super(itemView);
            img_icon=findView(R.id.img_icon);
            tv_title=findView(R.id.tv_title);
            // Despite the field name, this view shows the formatted creation time set in invalid,
            // not a read count.
            tv_readCount=findView(R.id.tv_readed);
        }

        @Override
        protected void invalid(CollectionItemEntity item) {
            // The cover loads from the address that URLUtil.convertToHttpURL returns for the cover
            // field.
            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(item.cover));
            tv_title.setText(item.title);
            // createTime is parsed to milliseconds by DateUtils, then formatted by
            // CommonUtil.formatTime with the argument 1.
            tv_readCount.setText(CommonUtil.formatTime(DateUtils.parseDateTimeMillis(item.createTime),1));
        }
    }
}
