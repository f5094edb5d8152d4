/*
 * Shows a ranking list. onCreateViewHolder inflates one item_ranking row per holder. Each holder's
 * invalid fills in the logo, the name, a fixed score label and the score from a RankingEntity,
 * then picks a medal image from the row's position. The three constructors only forward their
 * arguments to the base adapter, which supplies the context field used for inflation.
 */
package com.daltaria.orangeshare.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.RankingEntity;

import java.util.List;

/**
 * 排名
 */
public class RankingAdapter extends AbstractRecycleViewHolderAdapter<RankingEntity,RankingAdapter.ViewHolder>{
    public RankingAdapter(Context context, List<RankingEntity> entities) {
        super(context, entities);
    }

    public RankingAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public RankingAdapter(Context context) {
        super(context);
    }

    @Override
    public RankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking,parent,false);
        return new ViewHolder(view);
    }


    /**
     * Being an inner, non-static class, each holder keeps a reference to its enclosing adapter.
     */
    class ViewHolder extends AbstractRecycleViewHolder<RankingEntity>{

        private AsyncImageView img_icon;
        private TextView tv_name;
        private TextView tv_readnum;
        private TextView tv_detail;
        private ImageView img_ranking;


        public ViewHolder(View itemView) {
            super(itemView);
            img_icon = findView(R.id.img_icon);
            tv_name = findView(R.id.tv_name);
            tv_readnum = findView(R.id.tv_readNum);
            tv_detail = findView(R.id.tv_detail);
            img_ranking = findView(R.id.img_ranking);
        }

        @Override
        protected void invalid(RankingEntity entity) {
            // The logo URL passes through URLUtil.convertToHttpURL before loading.
            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.logoUrl));
            // Appending an empty string turns the value into text, so a null name shows as the
            // text null and a numeric score shows as its decimal digits.
            tv_name.setText(entity.name + "");
            tv_detail.setText(ResourceUtils.getString(R.string.score));
            tv_readnum.setText(entity.score + "");

            // Only positions 0, 1 and 2 get a medal image; this switch clears the image for any other
            // position.
            switch (getIndex()) {
                case 0:
                    img_ranking.setImageResource(R.mipmap.fx_one_icon);
                    break;
                case 1:
                    img_ranking.setImageResource(R.mipmap.fx_two_icon);
                    break;
                case 2:
                    img_ranking.setImageResource(R.mipmap.fx_three_icon);

                    break;
                // Clearing matters because holders are recycled: without it, a row reused at
                // position 5 could keep the medal it showed at position 0.
                default:
                    img_ranking.setImageDrawable(null);
                    break;
            }

        }
    }

}
