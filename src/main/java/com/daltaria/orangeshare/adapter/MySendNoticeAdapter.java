/*
 * Lists notices the user has sent, showing title, content, relative creation time and read
 * progress. Deletion goes through a confirmation dialog to a listener supplied at construction.
 * Each bind attaches a new click handler to the delete icon. After the throttle check and a press
 * of the positive button, the handler passes the holder's current index and the tapped view to
 * that listener. The adapter does not remove the row itself; the listener acts on the index.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.DateUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.belvotia.core.data.entity.MineSendNoticeEntity;

import java.util.List;

public class MySendNoticeAdapter extends AbstractRecycleViewHolderAdapter<MineSendNoticeEntity, MySendNoticeAdapter.MyCampusNoticeHolder> {

    /**
     * Called only from the dialog's positive button, with no null check, so it must be non-null
     * when a delete is confirmed.
     */
    MyDeleteClickListener myDeleteClickListener;

    public MySendNoticeAdapter(Context context, List<MineSendNoticeEntity> entities,MyDeleteClickListener delClickListener) {
        super(context, entities);
        this.myDeleteClickListener=delClickListener;
    }

    @Override
    public MyCampusNoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_campus_notice_my, parent);
        return new MyCampusNoticeHolder(view);
    }

    public class MyCampusNoticeHolder extends AbstractRecycleViewHolder<MineSendNoticeEntity> {

        private final TextView title_tv;
        private final ImageView delete_img;
        private final TextView content_tv;
        private final TextView read_tv;
        private final TextView date_tv;


        public MyCampusNoticeHolder(View itemView) {
            super(itemView);
            title_tv = findView(R.id.campus_title_my);
            delete_img = findView(R.id.campus_delete_my);
            content_tv = findView(R.id.campus_content_my);
            read_tv = findView(R.id.campus_read_my);
            date_tv = findView(R.id.campus_date_my);
        }

        @Override
        protected void invalid(@NonNull MineSendNoticeEntity entity) {
            title_tv.setText(entity.title);
            content_tv.setText(entity.content);
            // createTime is shown as a time relative to now, formatted by
            // DateUtils.formatRelativeTime.
            date_tv.setText(DateUtils.formatRelativeTime(entity.createTime));
            // Read progress is shown as read count over total: 12 read of 30 gives "12/30".
            read_tv.setText(entity.countRead + "/" + entity.countSum);
            // Set anew on each bind. getIndex is called only when the positive button is pressed,
            // so the listener gets the index the holder reports at that moment, not at bind time.
            delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Taps that the throttle reports as too soon are ignored, so quick repeated
                    // taps do not open stacked dialogs.
                    if(!ViewUtils.isThrottled(view)){
                        // The dialog is built on the adapter's context with the reminder title and
                        // delete confirmation text. Only a positive callback is set, so dismissing
                        // the dialog does nothing.
                        BasicDialogWidget.initial(MySendNoticeAdapter.this.context).setTitle(ResourceUtils.getString(R.string.reminder))
                                .setContent(ResourceUtils.getString(R.string.delete_notice_confirm))
                                .setPositiveCallback(new BasicDialogWidget.ButtonClickCallback() {
                                    @Override
                                    public void onClick() {
                                        myDeleteClickListener.myOnDeleteClick(getIndex(),view);
                                    }
                                })
                                .show();
                    }
                }
            });

        }
    }

    /**
     * An abstract class rather than an interface, so callers subclass it. It receives the row
     * index and the delete view that was tapped.
     */
    public static abstract class MyDeleteClickListener{
        public abstract void myOnDeleteClick(int index,View view);
    }

}
