/*
 * Binds received notices into rows that show the title, the content, a relative creation time, the
 * sender name, an unread label and a summary of the child names the notice lists. A non-null
 * entity rewrites every view, so recycled rows carry nothing over.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.DateUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.MineReceivedNoticeEntity;

import java.util.List;

/**
 * @Description 公告
 */
public class SchoolNoticeAdapter extends AbstractRecycleViewHolderAdapter<MineReceivedNoticeEntity, SchoolNoticeAdapter.SchoolNoticeViewHolder> {
    public SchoolNoticeAdapter(Context context, List<MineReceivedNoticeEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public SchoolNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_campus_notice, parent);
        return new SchoolNoticeViewHolder(view);
    }

    public class SchoolNoticeViewHolder extends AbstractRecycleViewHolder<MineReceivedNoticeEntity> {

        private TextView title_tv = findView(R.id.campus_title);
        private TextView read_tv = findView(R.id.campus_read);
        private TextView content_tv = findView(R.id.campus_content);
        private TextView name_tv = findView(R.id.campus_name);
        private TextView date_tv = findView(R.id.campus_date);
        private TextView txt_baby = findView(R.id.campus_baby);

        @Override
        protected void invalid(MineReceivedNoticeEntity entity) {
            // A null entity leaves the row as the previous bind left it.
            if (entity != null) {
                title_tv.setText(entity.title);
                content_tv.setText(entity.content);
                date_tv.setText(DateUtils.formatRelativeTime(entity.createTime));
                // childNames must not be null; only its size and its first entry are read.
                int size = entity.childNames.size();
                if (size > 0) {
                    babyName = entity.childNames.get(0);
                    // Names over three characters keep their first two characters plus an
                    // ellipsis, so a five-character name shows two characters and then "...".
                    // Names of up to three characters stay whole.
                    if (babyName.length() > 3) {
                        babyName = babyName.substring(0, 2) + "...";
                    }
                    // Several children show "to", the shortened first name and the etc string.
                    // With exactly one child, the name is written but the label stays hidden.
                    if (size > 1) {
                        txt_baby.setText("to" + babyName + ResourceUtils.getString(R.string.etc));
                        txt_baby.setVisibility(View.VISIBLE);
                    } else {
                        txt_baby.setText(babyName);
                        txt_baby.setVisibility(View.GONE);
                    }

                } else {
                    txt_baby.setText("");
                    txt_baby.setVisibility(View.GONE);
                }
                // Read notices hide the label entirely, so only unread notices show text.
                if (entity.isRead) {
                    read_tv.setVisibility(View.GONE);
                    read_tv.setText(ResourceUtils.getString(R.string.read));
                } else {
                    read_tv.setVisibility(View.VISIBLE);
                    read_tv.setText(ResourceUtils.getString(R.string.unread));
                }
                name_tv.setText(entity.creatorName);
            }
        }
        /**
         * Scratch value used by invalid. It keeps the last shortened name between binds but is
         * overwritten before each use.
         */
        private String babyName = "";
        public SchoolNoticeViewHolder(View handle) {
            super(handle);
        }


    }
}
