/*
 * Binds a CourseEntity to a compact "my" list row that shows the cover, title, creation time and
 * hot badge. The holder parses the entity's createTime string to milliseconds and formats it for
 * display, and it has no count or author fields.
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
import cn.alviro.xui.util.DateUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.CommonUtil;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.CourseEntity;

public class KinestheticIntelligenceAdapterMy extends AbstractRecycleViewHolderAdapter<CourseEntity, KinestheticIntelligenceAdapterMy.KinestheticIntelligenceHolder> {

    public KinestheticIntelligenceAdapterMy(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public KinestheticIntelligenceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored, so every row uses the same layout.
        View inflate = inflate(R.layout.item_kinesthetic_intelligence_home_my, viewGroup);
        return new KinestheticIntelligenceHolder(inflate);
    }

    public class KinestheticIntelligenceHolder extends AbstractRecycleViewHolder<CourseEntity> {

        /**
         * These lookups run as field initializers once per holder, after the base holder
         * constructor has finished.
         */
        private AsyncImageView img_icon = findView(R.id.img_icon);
        private TextView tv_title = findView(R.id.tv_title);
        private TextView tvtime = findView(R.id.tv_time);
        private ImageView img_hot_badge = findView(R.id.img_hot_badge);

        public KinestheticIntelligenceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(CourseEntity entity) {
            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.cover));
            tv_title.setText(entity.title);
            // A two-step conversion: DateUtils.parseDateTimeMillis turns the createTime string
            // into milliseconds, then CommonUtil.formatTime renders it using mode 1.
            tvtime.setText(CommonUtil.formatTime(DateUtils.parseDateTimeMillis(entity.createTime),1));
            // Both visibility cases are set, so a recycled row never keeps the badge state of an
            // earlier entity.
            img_hot_badge.setVisibility(entity.isHot ? View.VISIBLE : View.GONE);
        }
    }
}
