/*
 * Shows title tabs, where each entry whose isclick is true is drawn as selected. Its text and
 * underline use color_f58220, while the other entries get color_font_black_33 text and a xui_white
 * underline. The three constructors pass a context with no data, a RecyclerView or an initial list
 * to the base adapter.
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

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.other.TitleEntity;

import java.util.List;

public class TitleAdapter extends AbstractRecycleViewHolderAdapter<TitleEntity, TitleAdapter.ViewHolder> {

    public TitleAdapter(Context context) {
        super(context);
    }

    public TitleAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
    }

    public TitleAdapter(Context context, List<TitleEntity> dataSource) {
        super(context, dataSource);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sportcapacitytitle, parent,false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    class ViewHolder extends AbstractRecycleViewHolder<TitleEntity> {
        private TextView tv_sportcapacity = findView(R.id.tv_sportcapacity);
        private View line = findView(R.id.line);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(TitleEntity entity) {  //在这里处理业务逻辑，并设置视图
            tv_sportcapacity.setText(entity.name);
            // Both branches set the text color and the line color, so a recycled holder never
            // keeps a previous selection state.
            if(entity.isclick){
                tv_sportcapacity.setTextColor(getContext().getResources().getColor(R.color.color_f58220));
                line.setBackgroundColor(getContext().getResources().getColor(R.color.color_f58220));
            }else{
                tv_sportcapacity.setTextColor(getContext().getResources().getColor(R.color.color_font_black_33));
                line.setBackgroundColor(getContext().getResources().getColor(R.color.xui_white));
            }

        }
    }
}
