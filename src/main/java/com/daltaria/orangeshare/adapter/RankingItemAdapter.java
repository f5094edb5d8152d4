/*
 * Lists RankingEntity items as a leaderboard in which each row shows a loaded logo, a name, a
 * score and a rank. The bind step styles rows by position. The first three rows get medal images,
 * larger logo and text sizes, and a bold italic score in the selected color. Later rows show the
 * rank number, with the score in normal type and the font_aaa color. All sizes come from dimension
 * resources that getXPixSize and getYPixSize look up by name.
 */
package com.daltaria.orangeshare.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceFinder;
import cn.alviro.xui.res.ResourceType;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.RankingEntity;

import java.util.List;

public class RankingItemAdapter extends AbstractRecycleViewHolderAdapter<RankingEntity, RankingItemAdapter.ViewHolder> {
    public RankingItemAdapter(Context context) {
        super(context);
    }

    public RankingItemAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
    }

    public RankingItemAdapter(Context context, List<RankingEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Changes the view's existing layout params in place and then reapplies them, so the view must
     * already have layout params or lp is null.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    class ViewHolder extends AbstractRecycleViewHolder<RankingEntity> {
        private AsyncImageView img_icon = findView(R.id.img_icon);
        private TextView tv_name = findView(R.id.tv_name);
        private TextView tv_readNum = findView(R.id.tv_readNum);
        private ImageView img_ranking = findView(R.id.img_ranking);
        private TextView tv_rankingNum = findView(R.id.tv_ranking_num);

        public ViewHolder(View handle) {
            super(handle);
        }

        /**
         * Builds a dimen resource name from the number and resolves it at run time. For example,
         * getXPixSize(140) looks up the dimen named x140, so each size used here needs a matching
         * resource.
         */
        private int getXPixSize(int xMod) {
            return ResourceUtils.getDimen(ResourceFinder.getResourceId(ResourceType.DIMEN, "x" + xMod));
        }

        private int getYPixSize(int yMod) {
            return ResourceUtils.getDimen(ResourceFinder.getResourceId(ResourceType.DIMEN, "y" + yMod));
        }

        @Override
        protected void invalid(RankingEntity entity) {
            img_icon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.logoUrl));
            tv_name.setText(entity.name);
            // Concatenation turns the score into text with a trailing space. The rank label is the
            // index plus one, so index 3 shows 4.
            tv_readNum.setText(entity.score + " ");
            tv_rankingNum.setText((getIndex() + 1) + "");

            // Both typefaces are created on each bind. tf highlights the top three scores, and
            // tf_defaul restores the other rows.
            Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            Typeface tf_defaul = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            // Every branch sets the medal and rank visibility, the logo size, the name size, and
            // the score color, typeface and size, because a recycled holder keeps the styling of
            // whatever row it showed last.
            switch (getIndex()) {
                // First place uses the largest sizes: logo x140 by y140, name x50 and score x70.
                case 0:
                    img_ranking.setVisibility(View.VISIBLE);
                    tv_rankingNum.setVisibility(View.GONE);
                    img_ranking.setImageResource(R.mipmap.fx_one_icon);
                    setViewSize(img_icon, getXPixSize(140), getYPixSize(140));
                    tv_name.setTextSize(COMPLEX_UNIT_PX, getXPixSize(50));
                    tv_readNum.setTypeface(tf);
                    tv_readNum.setTextColor(getContext().getResources().getColor(R.color.color_status_menu_selected));
                    tv_readNum.setTextSize(COMPLEX_UNIT_PX, getXPixSize(70));
                    break;
                // Second and third place differ only in the medal image; both use logo 130, name
                // 40 and score 60.
                case 1:
                    img_ranking.setVisibility(View.VISIBLE);
                    tv_rankingNum.setVisibility(View.GONE);
                    img_ranking.setImageResource(R.mipmap.fx_two_icon);
                    setViewSize(img_icon, getXPixSize(130), getYPixSize(130));
                    tv_name.setTextSize(COMPLEX_UNIT_PX, getXPixSize(40));
                    tv_readNum.setTextColor(getContext().getResources().getColor(R.color.color_status_menu_selected));
                    tv_readNum.setTypeface(tf);
                    tv_readNum.setTextSize(COMPLEX_UNIT_PX, getXPixSize(60));
                    break;
                case 2:
                    img_ranking.setVisibility(View.VISIBLE);
                    tv_rankingNum.setVisibility(View.GONE);
                    img_ranking.setImageResource(R.mipmap.fx_three_icon);
                    setViewSize(img_icon, getXPixSize(130), getYPixSize(130));
                    tv_name.setTextSize(COMPLEX_UNIT_PX, getXPixSize(40));
                    tv_readNum.setTextColor(getContext().getResources().getColor(R.color.color_status_menu_selected));
                    tv_readNum.setTypeface(tf);
                    tv_readNum.setTextSize(COMPLEX_UNIT_PX, getXPixSize(60));
                    break;
                // Rows from index 3 on hide the medal, show the rank number, and reset the score
                // to the default normal typeface and the font_aaa color.
                default:
                    img_ranking.setVisibility(View.GONE);
                    tv_rankingNum.setVisibility(View.VISIBLE);
                    setViewSize(img_icon, getXPixSize(130), getYPixSize(130));
                    tv_name.setTextSize(COMPLEX_UNIT_PX, getXPixSize(40));
                    tv_readNum.setTextColor(getContext().getResources().getColor(R.color.font_aaa));
                    tv_readNum.setTypeface(tf_defaul);
                    tv_readNum.setTextSize(COMPLEX_UNIT_PX, getXPixSize(60));
                    break;
            }
        }
    }
}
