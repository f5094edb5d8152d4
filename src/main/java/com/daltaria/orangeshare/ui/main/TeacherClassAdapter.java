/*
 * Binds a list of ClassEntity items to rows of item_teacherclass for a RecyclerView. Each row
 * shows the class name. A selected class gets the leave_all text colour and a visible check icon;
 * an unselected one gets leave_class and no icon.
 */
package com.daltaria.orangeshare.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.ClassEntity;

public class TeacherClassAdapter extends AbstractRecycleViewHolderAdapter<ClassEntity,TeacherClassAdapter.ChildHolder> {


    public TeacherClassAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        View itemView = inflate(R.layout.item_teacherclass,parent);
        return new ChildHolder(itemView);
    }

    public class ChildHolder extends AbstractRecycleViewHolder<ClassEntity> {

        /**
         * Both views are looked up once when the holder is built and reused on each bind.
         */
        private TextView tv_class_name;
        private ImageView iv_select;

        public ChildHolder(View itemView) {
            super(itemView);
            tv_class_name = findView(R.id.tv_class_name);
            iv_select = findView(R.id.iv_select);
        }

        @Override
        protected void invalid(ClassEntity data) {
            tv_class_name.setText(data.name);
            tv_class_name.setTextColor(ResourceUtils.getColor(data.isSelect ? R.color.leave_all : R.color.leave_class));
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
            iv_select.setVisibility(data.isSelect ? View.VISIBLE : View.GONE);
        }
    }
}
