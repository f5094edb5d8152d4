/*
 * Binds leave request records to rows of item_time_card, each showing a name and a status derived
 * from seeFlag. The activity owns and changes the data source, and each row is filled in the
 * holder's invalid method.
 */
package com.daltaria.orangeshare.ui.classmanage.timecard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ListUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.AskForLeaveEntity;

public class TimeCardListAdapter extends AbstractRecycleViewHolderAdapter<AskForLeaveEntity,TimeCardListAdapter.MineReceivedNoticeViewHolder> {
    public TimeCardListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public MineReceivedNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View itemView = inflate(R.layout.item_time_card, parent);
        return new MineReceivedNoticeViewHolder(itemView);
    }

    class MineReceivedNoticeViewHolder extends AbstractRecycleViewHolder<AskForLeaveEntity> {
        /**
         * These initializers run after the super constructor has stored the item view, so findView
         * can look the widgets up inside it.
         */
        private TextView tv_childname = findView(R.id.tv_childname);
        private TextView tv_waittosee = findView(R.id.tv_waittosee);
        /**
         * Its background is given the same color as the status text.
         */
        private View view = findView(R.id.view);

        public MineReceivedNoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(AskForLeaveEntity data) {
            if (data != null) {
                // With parentId above zero the first child in leaveChildVOList is shown, or
                // createName when that list is empty. With two children, only the first name
                // appears.
                if (data.parentId > 0) {
                    tv_childname.setText(ListUtils.isEmpty(data.leaveChildVOList) ? data.createName : data.leaveChildVOList.get(0).childName);
                    if (!ListUtils.isNotEmpty(data.leaveChildVOList) || data.leaveChildVOList.size() <= 1) {
                    } else {
                    }
                } else {
                    tv_childname.setText(data.createName);
                }
                // "0", "1" and "2" each choose their own status text and a matching color for both
                // the label and the view below it: orange, color_green and color_FD797E in that
                // order.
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
            }
        }
    }

}
