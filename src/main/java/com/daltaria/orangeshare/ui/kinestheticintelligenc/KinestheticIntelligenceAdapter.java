/*
 * Binds a CourseEntity to one home list row. The adapter inflates the row layout, and its holder
 * fills in the cover image, title, comment count, read count and hot badge from the entity. Row
 * views are looked up once per holder in field initializers, and invalid rewrites every one of
 * them on each bind.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.CourseEntity;
import com.daltaria.orangeshare.utils.URLUtil;

/**
 * Binds a CourseEntity to the home list item.
 */
public class KinestheticIntelligenceAdapter extends AbstractRecycleViewHolderAdapter<CourseEntity, KinestheticIntelligenceAdapter.KinestheticIntelligenceHolder> {

    public KinestheticIntelligenceAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public KinestheticIntelligenceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored, so every row uses the same layout and holder type.
        View inflate = inflate(R.layout.item_kinesthetic_intelligence_home, viewGroup);
        return new KinestheticIntelligenceHolder(inflate);
    }

    public class KinestheticIntelligenceHolder extends AbstractRecycleViewHolder<CourseEntity> {

        /**
         * Java runs these field initializers after super(itemView) returns, so the lookups can
         * rely on whatever the base holder sets up with the item view.
         */
        private AsyncImageView img_icon = findView(R.id.img_icon);
        private TextView tv_title = findView(R.id.tv_title);
        private ImageView img_hot_badge = findView(R.id.img_hot_badge);
        private TextView tv_comment = findView(R.id.tv_comment);
        private TextView tv_readCount = findView(R.id.tv_readed);

        public KinestheticIntelligenceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(CourseEntity entity) {
            // The cover goes through URLUtil.convertToHttpURL before both logging and loading, so
            // the image view gets the converted URL.
            LogUtil.dumpXuid("cover", URLUtil.convertToHttpURL(entity.cover));
            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.cover));
            // Counts are shown raw, so a commentCount of 1234 shows as "1234".
            tv_comment.setText(String.valueOf(entity.commentCount));
            tv_title.setText(entity.title);
            tv_readCount.setText(String.valueOf(entity.viewCount));
            // GONE rather than INVISIBLE lets the layout close up the badge's space, and because
            // both cases are set, a recycled row never keeps the badge from an earlier entity.
            img_hot_badge.setVisibility(entity.isHot ? View.VISIBLE : View.GONE);
        }
    }
}
