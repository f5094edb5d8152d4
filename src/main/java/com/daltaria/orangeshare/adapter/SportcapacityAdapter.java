/*
 * Lists SportCapacityEntity items, each as a cover image, a name and a formatted play count. The
 * adapter only creates holders from item_sportcapacity, and each holder fills its views from its
 * entity in invalid.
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
import com.daltaria.orangeshare.entity.other.SportCapacityEntity;
import com.daltaria.orangeshare.utils.NumUtils;
import com.daltaria.orangeshare.utils.URLUtil;

import java.util.List;

public class SportcapacityAdapter extends AbstractRecycleViewHolderAdapter<SportCapacityEntity, SportcapacityAdapter.ViewHolder> {
    public SportcapacityAdapter(Context context) {
        super(context);
    }

    public SportcapacityAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public SportcapacityAdapter(Context context, List<SportCapacityEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sportcapacity, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Views are looked up once per holder through field initializers and reused on every rebind.
     */
    class ViewHolder extends AbstractRecycleViewHolder<SportCapacityEntity> {

        private AsyncImageView img_titleicon = findView(R.id.img_titleicon);
        private TextView tv_coursename = findView(R.id.tv_coursename);
        private TextView tv_readnum = findView(R.id.tv_readNum);

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void invalid(SportCapacityEntity entity) {

            // The stored cover URL is passed through URLUtil.convertToHttpURL before loading.
            img_titleicon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.coverUrl));
            tv_coursename.setText(entity.name);
            // The play count is shown as text produced by NumUtils.getNum, not as the raw number.
            tv_readnum.setText(NumUtils.getNum(entity.playCount));

        }
    }
}
