/*
 * Draws album entries as a vertical timeline. Each row shows the picture, the take date and an
 * optional caption. The adapter hands itself to each holder when it creates it, so the holder can
 * compare its index with the item count. The line above is shown on every row except the first,
 * and the bottom view appears only on the last row.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.AlbumEntity;

public class TimeAlbumAdapter extends AbstractRecycleViewHolderAdapter<AlbumEntity,TimeAlbumAdapter.TimePhotoHolder>{


    public TimeAlbumAdapter(Context context, RecyclerView recycleView) {
        super(context, recycleView);
    }

    @Override
    public TimePhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.item_time_photo, parent);
        TimePhotoHolder photoHolder = new TimePhotoHolder(itemView);
        photoHolder.setAdapter(this);
        return photoHolder;
    }

    public class TimePhotoHolder extends AbstractRecycleViewHolder<AlbumEntity>{
        private TextView txt_time = findView(R.id.txt_time);
        private TextView txt_content = findView(R.id.txt_content);
        private AsyncImageView img_photo = findView(R.id.img_photo);
        private LinearLayout view_line_top = findView(R.id.view_line_top);
        private View view_bottom = findView(R.id.view_bottom);
        /**
         * Set by onCreateViewHolder. While it is null, the bottom view keeps whatever visibility
         * it had before.
         */
        private TimeAlbumAdapter adapter;

        public TimePhotoHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(AlbumEntity model) {
            if(model != null){
                String url = model.picUrl;
                img_photo.setAsyncLoadingUrl(url);
                txt_content.setText(model.content);
                txt_time.setText(model.takeDate);
                // INVISIBLE rather than GONE keeps the top line's space on the first row while
                // hiding it.
                view_line_top.setVisibility(getIndex() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Reads back the text just set, so a null or blank caption collapses the caption
                // view.
                txt_content.setVisibility(StringUtil.isBlank(txt_content.getText().toString()) ? View.GONE : View.VISIBLE);
                if(adapter != null){
                    // Example: with 4 items, only index 3 satisfies 4 == 3 + 1 and shows the
                    // bottom view.
                    view_bottom.setVisibility(adapter.getItemCount() == getIndex() +1 ? View.VISIBLE : View.GONE);
                }

            }
        }

        public void setAdapter(TimeAlbumAdapter adapter) {
            this.adapter = adapter;
        }
    }


}
