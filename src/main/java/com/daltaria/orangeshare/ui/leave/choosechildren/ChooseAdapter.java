/*
 * Shows the children that can be picked for a leave request, one checkbox row each, and reports
 * every checkbox change to a single listener. The rows do not store the checked state. Each bind
 * recomputes it from choosedata, matching by child id. The two-argument constructor keeps the
 * caller's list itself, so changes the caller makes to that list show up on the next bind.
 */
package com.daltaria.orangeshare.ui.leave.choosechildren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.util.ListUtils;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.entity.LeaveChildEntity;

import java.util.ArrayList;

public class ChooseAdapter extends AbstractRecycleViewHolderAdapter<LeaveChildEntity,ChooseAdapter.ViewHolder>{

    /**
     * Only one listener is kept. Setting another replaces it, and a null listener means checkbox
     * changes go unreported.
     */
    public OnChooseItemChangeListenter OnChooseItemChangeListenter;
    public ArrayList<LeaveChildEntity> choosedata = new ArrayList<>();

    public ChooseAdapter(Context context) {
        super(context);
    }
    public ChooseAdapter(Context context,ArrayList<LeaveChildEntity> choosedata) {
        super(context);
        this.choosedata = choosedata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_children, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends AbstractRecycleViewHolder<LeaveChildEntity>{
        CheckBox cb_choose;
        TextView tv_child_name;
        TextView tv_child_class;
        public ViewHolder(View itemView) {
            super(itemView);
            cb_choose = findView(R.id.cb_choose);
            tv_child_name = findView(R.id.tv_child_name);
            tv_child_class = findView(R.id.tv_child_class);
        }

        @Override
        protected void invalid(final LeaveChildEntity entity) {
            tv_child_name.setText(entity.getChildName());
            tv_child_class.setText("(" + entity.getClassName() + ")");
            // The old listener is removed before the box is reset and re-checked. This way,
            // restoring the state of a reused row does not report a change for this child or for a
            // previously bound one.
            cb_choose.setOnCheckedChangeListener(null);
            cb_choose.setChecked(false);
            // A child is checked when any entry in choosedata has the same child id. For example,
            // with ids 5 and 8 chosen, the row for child 8 ends up checked.
            if (ListUtils.isNotEmpty(choosedata)) {
                for (LeaveChildEntity childrenEntity : choosedata) {
                    if (childrenEntity.getChildId().equals(entity.getChildId())) {
                        cb_choose.setChecked(true);
                    }
                }
            }
            // The listener is attached last, so only changes made after binding reach it: user
            // taps, or code calling setChecked on the box. It receives the bound entity and the
            // box, which lets the listener undo the change.
            cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(OnChooseItemChangeListenter != null)OnChooseItemChangeListenter.onItemChooseClick(entity,isChecked,cb_choose);
                }
            });
        }
    }

    public interface OnChooseItemChangeListenter{
        void onItemChooseClick(LeaveChildEntity entity, Boolean isChecked, CheckBox cb_choose);
    }

    public void setOnChooseItemChangeListenter(OnChooseItemChangeListenter OnChooseItemChangeListenter){
        this.OnChooseItemChangeListenter = OnChooseItemChangeListenter;
    }
}
