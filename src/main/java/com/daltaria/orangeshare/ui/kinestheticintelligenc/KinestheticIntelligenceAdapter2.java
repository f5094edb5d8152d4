/*
 * Binds a CourseEntity to a richer home row that also shows the author and a horizontal strip of
 * course type tags. The holder fills the text and image views, then sets up a nested RecyclerView
 * with a new CourseMarkAdapter. It fills that adapter with the typeName of each entry in
 * entity.type.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.CourseMarkAdapter;
import com.daltaria.orangeshare.utils.NumUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.CourseEntity;

import java.util.ArrayList;
import java.util.List;

public class KinestheticIntelligenceAdapter2 extends AbstractRecycleViewHolderAdapter<CourseEntity, KinestheticIntelligenceAdapter2.KinestheticIntelligenceHolder> {

    public KinestheticIntelligenceAdapter2(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public KinestheticIntelligenceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored, so every row uses the same layout.
        View inflate = inflate(R.layout.item_kinesthetic_intelligence_home2, viewGroup);
        return new KinestheticIntelligenceHolder(inflate);
    }

    /**
     * Shared by every holder of this adapter, it holds only the tag adapter made by the most
     * recent bind.
     */
    private CourseMarkAdapter courseMarkAdapter;

    public class KinestheticIntelligenceHolder extends AbstractRecycleViewHolder<CourseEntity> {

        private AsyncImageView img_icon = findView(R.id.img_icon);
        private TextView tv_title = findView(R.id.tv_title);
        private ImageView img_hot_badge = findView(R.id.img_hot_badge);
        private TextView tv_comment = findView(R.id.tv_comment);
        private TextView tv_readCount = findView(R.id.tv_readed);
        /**
         * Nested list that shows one tag for each course type.
         */
        private RecyclerView rcv_mark = findView(R.id.rcv_mark);
        private TextView tv_auther = findView(R.id.tv_auther);

        public KinestheticIntelligenceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(CourseEntity entity) {

            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.cover));
            // Unlike the plain adapter, the counts go through NumUtils.getNum after being widened
            // to long, rather than being shown as raw integers.
            tv_comment.setText(NumUtils.getNum((long) entity.commentCount));
            tv_title.setText(entity.title);
            tv_auther.setText(entity.createName);
            tv_readCount.setText(NumUtils.getNum((long) entity.viewCount));
            img_hot_badge.setVisibility(entity.isHot ? View.VISIBLE : View.GONE);
            // Each bind builds a new tag adapter and layout manager, so a recycled row does not
            // keep tag data from its earlier entity.
            courseMarkAdapter = new CourseMarkAdapter(getContext(), rcv_mark);
            rcv_mark.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rcv_mark.setAdapter(courseMarkAdapter);
            List<String> list = new ArrayList<>();
            // When entity.type is null the new tag adapter gets nothing from this entity, so the
            // row shows whatever that adapter starts with.
            if (entity == null || entity.type == null) {
            } else {
                // Keeps the order of the types, so types named "A" then "B" give the tag list
                // ["A", "B"].
                for (int i = 0; i < entity.type.size(); i++) {
                    list.add(entity.type.get(i).typeName);
                }
                // The list is copied into the adapter's data source after setAdapter, replacing
                // anything already in it.
                courseMarkAdapter.getDataSource().clear();
                courseMarkAdapter.getDataSource().addAll(list);
            }
        }
    }
}
