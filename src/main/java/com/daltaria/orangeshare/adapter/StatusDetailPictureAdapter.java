/*
 * Shows status image URLs as square thumbnails whose side is derived from the screen width. Each
 * holder recomputes its size and loads the converted URL every time it binds.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;

public class StatusDetailPictureAdapter extends AbstractRecycleViewHolderAdapter<String, StatusDetailPictureAdapter.ViewHolder> {

    public StatusDetailPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.item_status_album, parent);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends AbstractRecycleViewHolder<String> {

        AsyncImageView img_picture = findView(R.id.img_picture);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(String s) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // The full display width in pixels, read again on each bind.
            int width = outMetrics.widthPixels;

            // The cast requires the image's parent in item_status_album to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_picture.getLayoutParams();
            // For example, a width of 1080 gives (1080 - 30) / 2.5 = 420 pixels, used for both
            // height and width.
            layoutParams.height = (int) ((width - 30) / 2.5);
            layoutParams.width = layoutParams.height;
            img_picture.setLayoutParams(layoutParams);

            // The stored path is passed through URLUtil.convertToHttpURL before loading.
            img_picture.setAsyncLoadingUrl(URLUtil.convertToHttpURL(s));
        }
    }

}
