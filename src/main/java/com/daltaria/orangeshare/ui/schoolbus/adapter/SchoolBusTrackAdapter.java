/*
 * Shows one row per child on a school-bus attendance list: the child's name, class, route name and
 * a card status. The range passed in at construction decides which time the status comes from: 0
 * means boarding, and any other value means getting off. The adapter keeps that range for its
 * whole life. The status turns the chosen time field into one of three labels, each with its own
 * text color.
 */
package com.daltaria.orangeshare.ui.schoolbus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.ClassSchoolBusEntity;

public class SchoolBusTrackAdapter extends AbstractRecycleViewHolderAdapter<ClassSchoolBusEntity, SchoolBusTrackAdapter.SchoolBusTrackViewHolder> {

    /**
     * Fixed for each adapter; a list for the other range needs a new adapter.
     */
    private int mRange;

    public SchoolBusTrackAdapter(Context context, RecyclerView rclView, int range) {
        super(context,rclView);
        mRange = range;
        setRecyclerItemDecoration(ResourceUtils.getDimen(R.dimen.y15), ResourceUtils.getColor(R.color.recycle_item_decoration));
    }



    @Override
    public SchoolBusTrackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflate(R.layout.item_school_bus_info, viewGroup);
        return new SchoolBusTrackViewHolder(view);
    }

    public class SchoolBusTrackViewHolder extends AbstractRecycleViewHolder<ClassSchoolBusEntity> {

        private TextView childName, className, childStatus,lineName;

        public SchoolBusTrackViewHolder(View itemView) {
            super(itemView);
            this.childName = findView(R.id.tv_child_name);
            this.className = findView(R.id.tv_class_name);
            this.childStatus = findView(R.id.tv_child_status);
            this.lineName = findView(R.id.tv_line_name);
        }

        @Override
        protected void invalid(ClassSchoolBusEntity classSchoolBusEntity) {
            // A null row is left unchanged, so a recycled view keeps the text of the child it
            // showed before.
            if (classSchoolBusEntity == null){
                return;
            }
            childName.setText(classSchoolBusEntity.getChildName());
            className.setText(classSchoolBusEntity.getClassName());
            lineName.setText(classSchoolBusEntity.getLineName());
            // Only 0 selects the boarding time; for example, range 1 with offBusTime "TC" shows
            // the teacher-card label.
            if (mRange == 0) {
                String onBusTime = classSchoolBusEntity.getOnBusTime();
                // "NO" and "TC" match the fragment's CHILD_NO_SWIPE_CARD and TEACHER_SWIPE_CARD
                // constants; the fragment writes "TC" into a row when it receives a ClassBusEvent.
                if (onBusTime.equals("NO")) {
                    childStatus.setText(R.string.child_no_swipe_card);
                    childStatus.setTextColor(Color.parseColor("#f43531"));
                } else if (onBusTime.equals("TC")) {
                    childStatus.setText(R.string.teacher_card);
                    childStatus.setTextColor(Color.parseColor("#f58220"));
                } else {
                    childStatus.setText(R.string.regular);
                    childStatus.setTextColor(Color.parseColor("#64bb46"));
                }
            } else {
                // The same three cases as above, read from the getting-off time.
                String offBusTime = classSchoolBusEntity.getOffBusTime();
                if (offBusTime.equals("NO")) {
                    childStatus.setText(R.string.child_no_swipe_card);
                    childStatus.setTextColor(Color.parseColor("#f43531"));
                } else if (offBusTime.equals("TC")) {
                    childStatus.setText(R.string.teacher_card);
                    childStatus.setTextColor(Color.parseColor("#f58220"));
                } else {
                    childStatus.setText(R.string.regular);
                    childStatus.setTextColor(Color.parseColor("#64bb46"));
                }
            }
        }
    }
}
