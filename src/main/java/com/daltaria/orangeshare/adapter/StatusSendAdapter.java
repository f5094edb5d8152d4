/*
 * Lists pending status uploads, and each row shows a cover picture plus the task's progress or
 * failure. Binding chooses the cover by status type. Type 2 uses the first picture's local path.
 * Type 3 uses a JPEG frame of the video, cached in CoreManager.tempPath under an MD5 of the send
 * id and written only when that file is missing. The task state then decides whether the row shows
 * a failure label, an encoding percentage or a progress bar.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.Md5Util;

import com.daltaria.orangeshare.R;
import com.belvotia.core.CoreManager;
import com.belvotia.core.module.status.SendTask;

import java.util.List;

public class StatusSendAdapter extends AbstractRecycleViewHolderAdapter<SendTask, StatusSendAdapter.ViewHolder> {


    public class ViewHolder extends AbstractRecycleViewHolder<SendTask> {

        /**
         * Local path of the current cover. Binds of types 2 and 3 overwrite it, and any other type
         * leaves the previous value in place.
         */
        private String coverTemp;
        private AsyncImageView img_cover = findView(R.id.img_icon);
        private TextView txt_title = findView(R.id.tv_title);
        private ImageView img_failed = findView(R.id.img_failed);
        public ProgressBar pb_progress = findView(R.id.pbSmall);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(final SendTask task) {
            int type = task.getStatus().type;
            // Stays null for types other than 2 and 3, so those rows pass a null URL to the image
            // view.
            String cover = null;
            switch (type) {
                // picture status
                case 2:
                    coverTemp = ListUtils.getFirst(task.getStatus().pictures).path;
                    cover = "file://" + coverTemp;
                    break;
                // video status: cache a frame of the video as cover
                case 3:
                    // Keying the file by the MD5 of the send id lets later binds of the same task
                    // reuse the saved frame instead of reading the video again. The frame is taken
                    // at time 0.
                    coverTemp = CoreManager.tempPath + Md5Util.stringMd5(task.getStatus().getSendId()) + ".tmp";
                    if (!FileUtils2.isFileExists(coverTemp)) {
                        Bitmap bitmap = BitmapUtils.getVideoFrame(task.getStatus().attachment.url, 0L);
                        BitmapUtils.saveBitmap(bitmap, coverTemp, Bitmap.CompressFormat.JPEG);
                    }
                    cover = "file://" + coverTemp;
                    break;
                default:
                    break;
            }
            img_cover.setAsyncLoadingUrl(cover);

            // State 2 shows the failure text and icon. State 5 shows the encoding text with the
            // status progress formatted in. Any other state shows the bar. Every branch sets all
            // three visibilities because holders are recycled.
            if (task.getState() == 2) {
                pb_progress.setVisibility(View.GONE);
                txt_title.setVisibility(View.VISIBLE);
                img_failed.setVisibility(View.VISIBLE);
                txt_title.setText(ResourceUtils.getString(R.string.update_fail));
            } else if (task.getState() == 5) {
                txt_title.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                img_failed.setVisibility(View.GONE);

                txt_title.setText(String.format(ResourceUtils.getString(R.string.data_encoding), task.getStatus().getProgress()));
            }else {
                txt_title.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                img_failed.setVisibility(View.GONE);

                // The same getProgress value that fills the encoding text in state 5 is passed
                // straight to the bar here.
                pb_progress.setProgress(task.getStatus().getProgress());
            }
        }
    }

    public StatusSendAdapter(Context context, List<SendTask> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_send_status, parent, false);
        return new ViewHolder(itemView);
    }
}
