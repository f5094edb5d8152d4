/*
 * Lists topics. Each row formats the topic name into the topic_name string resource and the join
 * count into search_num, both read through ResourceUtils.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.TopicItemEntity;

public class TopicAdapter extends AbstractRecycleViewHolderAdapter<TopicItemEntity,TopicAdapter.CollectionListHolder>{


    public TopicAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
    }

    @Override
    public CollectionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.item_status_topic, parent);
        return new CollectionListHolder(itemView);
    }

    public class CollectionListHolder extends AbstractRecycleViewHolder<TopicItemEntity> {
        private TextView tv_topic_count = findView(R.id.tv_topic_count);
        private TextView tv_topic_content = findView(R.id.tv_topic_content);

        public CollectionListHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(TopicItemEntity model) {
            // The topic_name template supplies the surrounding text, and model.name fills its
            // placeholder.
            tv_topic_content.setText(String.format(ResourceUtils.getString(R.string.topic_name),model.name));
            // Concatenating with "" turns joinCount into a String, so the search_num template
            // receives the count as text.
            String text = String.format(ResourceUtils.getString(R.string.search_num), "" + model.joinCount);
            tv_topic_count.setText(text);

        }
    }
}
