/*
 * Shows a list of picture URLs as thumbnails. When a positive maximum is set, it shows at most
 * that many cells and overlays the hidden count on the last visible cell. When it creates holders,
 * the adapter registers itself as the item click listener. A click converts every URL in the data
 * source, not only the visible ones, with URLUtil.thumbToPicture, and then opens
 * ImageViewerActivity at the clicked position. The holder loads a URL only when it is non-empty,
 * so an empty entry leaves the image view as it was.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import cn.alviro.xui.activity.ImageViewerActivity;
import com.daltaria.orangeshare.utils.URLUtil;

import java.util.List;

public class StatusPictureAdapter extends AbstractRecycleViewHolderAdapter<String, StatusPictureAdapter.StatusPictureHolder> implements AbstractRecycleViewHolderAdapter.ItemPositionClickListener<String> {

    public StatusPictureAdapter(Context context) {
        super(context);
    }

    public StatusPictureAdapter(Context context, List<String> dataSource) {
        super(context, dataSource);
    }

    /**
     * Zero or any negative value means no cap. Both getItemCount and onBindViewHolder read it, so
     * a change through setMaxShowCount shows up on the next rebind.
     */
    private int mMaxShowCount = 0;

    @Override
    public int getItemCount() {
        // Example: a max of 3 with 5 URLs reports 3 items. A max of 3 with 2 URLs, or a max of 0,
        // falls back to the full count from the base adapter.
        if (mMaxShowCount > 0 && dataSource.size() > mMaxShowCount) {
            return mMaxShowCount;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onBindViewHolder(StatusPictureHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //当图片超过定义的最大显示数量，当前显示position的位置为显示总数减一时显示图片数量
        if (mMaxShowCount > 0 && dataSource.size() > mMaxShowCount && position > mMaxShowCount - 2) {
            // With a max of 3 and 5 URLs, only position 2 passes position > 1, and it shows "+2".
            // Holders are recycled, so the else branch must hide a label that a reused holder may
            // still show.
            holder.setCoverNumber(dataSource.size() - mMaxShowCount);
        } else {
            holder.txt_morePictures.setVisibility(View.GONE);
        }
    }

    @Override
    public StatusPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs on every holder creation and ties item clicks to onItemPositionClick below.
        setOnItemClickPositionListener(this);
        return new StatusPictureHolder(inflate(R.layout.item_status_picture, parent));
    }

    @Override
    public void onItemPositionClick(String model, int position) {
        // The array spans the whole data source, not just the capped cells. The viewer can then
        // page to hidden pictures, and position indexes this same list.
        String[] pictureUrls = new String[dataSource.size()];
        for (int i = 0; i < dataSource.size(); i++) {
            pictureUrls[i] = URLUtil.thumbToPicture(dataSource.get(i));
        }

        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
        intent.putExtra("dataSource", pictureUrls);
        intent.putExtra("index", position);
        getContext().startActivity(intent);
    }

    /**
     * 设置最大显示数量
     *
     * @param maxCount 最大显示数量
     */
    public void setMaxShowCount(int maxCount) {
        this.mMaxShowCount = maxCount;
    }

    // holder
    public class StatusPictureHolder extends AbstractRecycleViewHolder<String> {

        AsyncImageView img_picture = findView(R.id.img_picture);
        TextView txt_morePictures = findView(R.id.txt_more_pictures);

        public StatusPictureHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(String model) {

            if (!TextUtils.isEmpty(model)) {
                img_picture.setAsyncLoadingUrl(model);
            }
        }

        /**
         * 显示图片张数提示
         */
        public void setCoverNumber(int number) {
            String text = "+" + number;
            txt_morePictures.setText(text);
            txt_morePictures.setVisibility(View.VISIBLE);
        }
    }
}
