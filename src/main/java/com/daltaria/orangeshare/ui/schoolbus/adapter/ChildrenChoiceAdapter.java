/*
 * A recycler adapter that lists children by name for a choice screen. It reuses the class-choice
 * row layout and its tv_class_name text view, so a child row looks the same as a class row. Each
 * bound row shows only the child's name.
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
import com.belvotia.core.data.entity.ChildEntity;

public class ChildrenChoiceAdapter extends AbstractRecycleViewHolderAdapter<ChildEntity, ChildrenChoiceAdapter.ViewHolder> {

    public ChildrenChoiceAdapter(Context context, RecyclerView rclView) {
        super(context,rclView);
        // Draws a divider between rows, with its size and color taken from resources.
        setRecyclerItemDecoration(ResourceUtils.getDimen(R.dimen.y15), ResourceUtils.getColor(R.color.recycle_item_decoration));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflate(R.layout.item_class_choice,viewGroup);
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbstractRecycleViewHolder<ChildEntity> {

        private TextView childrenName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.childrenName = findView(R.id.tv_class_name);
        }

        /**
         * Called by the base holder each time a row is bound to a child; only the name is shown,
         * and no other field of the entity is used.
         */
        @Override
        protected void invalid(ChildEntity childEntity) {
            childrenName.setText(childEntity.childName);
        }
    }
}
