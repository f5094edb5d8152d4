/*
 * A recycler adapter that lists classes by name for SchoolBusClassChoiceActivity. Each row
 * inflates item_class_choice and shows the class name in tv_class_name. Clicks are reported
 * through the base adapter's item-click listener, which that activity sets.
 */
package com.daltaria.orangeshare.ui.schoolbus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.ClassEntity;

public class ClassChoiceAdapter extends AbstractRecycleViewHolderAdapter<ClassEntity, ClassChoiceAdapter.ViewHolder> {

    public ClassChoiceAdapter(Context context, RecyclerView rclView) {
        super(context,rclView);
        // Uses the same divider size and color as the other school-bus adapters, so the lists look
        // alike.
        setRecyclerItemDecoration(ResourceUtils.getDimen(R.dimen.y15), ResourceUtils.getColor(R.color.recycle_item_decoration));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflate(R.layout.item_class_choice,viewGroup);
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbstractRecycleViewHolder<ClassEntity> {

        private TextView className;

        public ViewHolder(View itemView) {
            super(itemView);
            this.className = findView(R.id.tv_class_name);
        }

        /**
         * Runs on each bind and sets only the name text; the entity's id is not shown, but it is
         * what the activity sends back when a row is clicked.
         */
        @Override
        protected void invalid(ClassEntity classEntity) {
            className.setText(classEntity.name);
        }
    }
}
