/*
 * Binds a list of YiJiEntity items to rows inflated from item_yijititle, each showing the item's
 * text above a line. The adapter only creates holders, and the base adapter passes each item to
 * the holder's invalid method. That method sets the text and chooses an accent or a neutral color
 * pair from the item's click flag.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.YiJiEntity;

import java.util.List;

public class AllClassifyYiJiAdapter extends AbstractRecycleViewHolderAdapter<YiJiEntity, AllClassifyYiJiAdapter.ViewHolder> {

    public AllClassifyYiJiAdapter(Context context) {
        super(context);
    }

    public AllClassifyYiJiAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public AllClassifyYiJiAdapter(Context context, List<YiJiEntity> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflate(R.layout.item_yijititle, viewGroup);
        return new ViewHolder(view);
    }

    class ViewHolder extends AbstractRecycleViewHolder<YiJiEntity> {

        private TextView tv_item;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_item = findView(R.id.tv_item);
            line = findView(R.id.line);
        }

        @Override
        protected void invalid(YiJiEntity data) {
            tv_item.setText(data.getStr());
            // Both branches set the text color and the line background, so a recycled row never
            // keeps the colors of its previous item. A clicked item gets the same accent color on
            // both views; an unclicked one gets title-colored text over a white line.
            if (data.getIsclick()) {
                line.setBackgroundColor(getContext().getResources().getColor(R.color.color_f58220));
                tv_item.setTextColor(getContext().getResources().getColor(R.color.color_f58220));
            } else {
                tv_item.setTextColor(getContext().getResources().getColor(R.color.color_title));
                line.setBackgroundColor(getContext().getResources().getColor(R.color.xui_white));
            }
        }
    }
}
