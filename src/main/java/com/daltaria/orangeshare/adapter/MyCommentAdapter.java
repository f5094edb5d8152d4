/*
 * Lists comment entries by reusing the item_collection_home row layout. The adapter is built with
 * a RecyclerView, not a starting list. Its holder fills in each entry's cover image and title, and
 * hides the layout's read-count text.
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

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.CommentEntity;

public class MyCommentAdapter extends AbstractRecycleViewHolderAdapter<CommentEntity,MyCommentAdapter.CollectionListHolder>{


    public MyCommentAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }


    @Override
    public CollectionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the collection row layout, so this list looks like the collection list except for
        // the hidden view below.
        View view=inflate(R.layout.item_collection_home,parent);
        return new CollectionListHolder(view);
    }

    public class CollectionListHolder extends AbstractRecycleViewHolder<CommentEntity> {
        private AsyncImageView img_icon;
        private TextView tv_title;
        private TextView tv_readCount;

        public CollectionListHolder(View itemView) {
            super(itemView);
            img_icon = findView(R.id.img_icon);
            tv_title = findView(R.id.tv_title);
            tv_readCount = findView(R.id.tv_readed);

        }
        @Override
        protected void invalid(CommentEntity entity) {
            // The cover goes through URLUtil.convertToHttpURL before async loading, as in the
            // other image adapters.
            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.cover));
            tv_title.setText(entity.title);
            // Hidden on every bind, so the tv_readed slot of the shared layout never shows in this
            // list.
            tv_readCount.setVisibility(View.GONE);
        }
    }
}
