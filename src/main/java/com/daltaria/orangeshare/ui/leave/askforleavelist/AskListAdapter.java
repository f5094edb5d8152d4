/*
 * Binds each leave request in a RecyclerView list to one row of item_signin_detail_new. The
 * adapter only inflates the row. The holder looks up its views as fields, and invalid fills in the
 * avatar, name, class, dates, creation time and a colored read-state label from an
 * AskForLeaveEntity. The list reuses holders, so a view that a bind leaves unset keeps whatever
 * the previous entry showed.
 */
package com.daltaria.orangeshare.ui.leave.askforleavelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.AskForLeaveEntity;

/**
 * 请假Adapter
 */

public class AskListAdapter extends AbstractRecycleViewHolderAdapter<AskForLeaveEntity, AskListAdapter.MineReceivedNoticeViewHolder> {

    public AskListAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    @Override
    public MineReceivedNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflate(R.layout.item_signin_detail_new, parent);
        return new MineReceivedNoticeViewHolder(inflate);
    }

    class MineReceivedNoticeViewHolder extends AbstractRecycleViewHolder<AskForLeaveEntity> {

        /**
         * These initializers run right after super(itemView) returns and before the constructor
         * body, so each view lookup happens once per holder rather than on every bind.
         */
        private AsyncImageView img_headIcon = findView(R.id.img_head_icon);
        private TextView tv_childname = findView(R.id.tv_childname);
        private TextView tv_classname = findView(R.id.tv_classname);
        private TextView tv_morechildname = findView(R.id.tv_morechildname);
        private TextView tv_starttime = findView(R.id.tv_starttime);
        private TextView tv_endtime = findView(R.id.tv_endtime);
        private TextView tv_waittosee = findView(R.id.tv_waittosee);
        private TextView creat_time = findView(R.id.creat_time);
        private View view = findView(R.id.view);

        public MineReceivedNoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(AskForLeaveEntity data) {
            // A null entry updates nothing, so the row keeps exactly what the previous bind put
            // there.
            if (data != null) {
                img_headIcon.setAsyncLoadingUrl(URLUtil.convertToHttpURL(data.createLogo));
                // With a positive parentId the row names the first child on the leave, or the
                // creator when there is no child list. With any other parentId it shows the
                // creator's name and hides the extra-children label.
                if (data.parentId > 0) {
                    tv_childname.setText(ListUtils.isEmpty(data.leaveChildVOList) ?
                            data.createName : data.leaveChildVOList.get(0).childName);
                    // The extra label appears only for two or more children. For example, three
                    // children format the morechild string with 3.
                    if (ListUtils.isNotEmpty(data.leaveChildVOList) && data.leaveChildVOList.size() > 1) {
                        tv_morechildname.setText(String.format(ResourceUtils.getString(R.string.morechild), data.leaveChildVOList.size()));
                        tv_morechildname.setVisibility(View.VISIBLE);
                    } else {
                        tv_morechildname.setVisibility(View.GONE);
                    }
                } else {
                    tv_childname.setText(data.createName);
                    tv_morechildname.setVisibility(View.GONE);
                }

                // The class always comes from the first child, whatever the parentId, and is blank
                // when there is no child list.
                tv_classname.setText(ListUtils.isEmpty(data.leaveChildVOList) ? "" : data.leaveChildVOList.get(0).className);
                creat_time.setText(data.createTime);
                // Each of the three known read-state codes sets the label text, the label color
                // and the bar view's background together. Any other code sets none of them, so the
                // row keeps the state of the entry bound before it.
                if (data.seeFlag.equals("0")) {
                    tv_waittosee.setText(ResourceUtils.getString(R.string.see_flag_0));
                    tv_waittosee.setTextColor(ResourceUtils.getColor(R.color.orange));
                    view.setBackgroundColor(ResourceUtils.getColor(R.color.orange));
                } else if (data.seeFlag.equals("1")) {
                    tv_waittosee.setText(ResourceUtils.getString(R.string.see_flag_1));
                    tv_waittosee.setTextColor(ResourceUtils.getColor(R.color.color_green));
                    view.setBackgroundColor(ResourceUtils.getColor(R.color.color_green));
                } else if (data.seeFlag.equals("2")) {
                    tv_waittosee.setText(ResourceUtils.getString(R.string.see_flag_2));
                    tv_waittosee.setTextColor(ResourceUtils.getColor(R.color.color_FD797E));
                    view.setBackgroundColor(ResourceUtils.getColor(R.color.color_FD797E));
                }
                tv_starttime.setText(data.startDate);
                tv_endtime.setText(data.endDate);
            }
        }

    }
}
