/*
 * Shows course categories as icon-and-title cells from item_course_category. The three
 * constructors pass the context to the base adapter, together with nothing, a RecyclerView or a
 * starting list. The holder sets the icon and title for each bound category. One category name is
 * special-cased so that it can fall back to a bundled icon when it has no logo.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.CourseOneEntity;

import java.util.List;

public class CourseCategoryAdapter extends AbstractRecycleViewHolderAdapter<CourseOneEntity, CourseCategoryAdapter.ViewHolder> {
    public CourseCategoryAdapter(Context context) {
        super(context);
    }

    public CourseCategoryAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    public CourseCategoryAdapter(Context context, List<CourseOneEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_category, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends AbstractRecycleViewHolder<CourseOneEntity> {
        private AsyncImageView img_icon;
        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            img_icon = findView(R.id.img_icon);
            tv_title = findView(R.id.tv_title);
        }

        @Override
        protected void invalid(CourseOneEntity entity) {
            // Only the category whose type name equals this literal may use the bundled mipmap.
            // getTypeName must not return null, or equals throws. Every other category loads
            // whatever convertToHttpURL returns for its logo.
            if (entity.getTypeName().equals("全部分类")) {
                // A null or empty logo selects the bundled fx_qbfl_icon instead of a network load.
                if (entity.logo != null && !entity.logo.equals("")) {
                    img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.logo));
                } else {
                    img_icon.setImageResource(R.mipmap.fx_qbfl_icon);
                }
            } else {
                img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.logo));
            }

            // The title comes straight from the typeName field, while the check above goes through
            // getTypeName.
            tv_title.setText(entity.typeName);
        }
    }
}
