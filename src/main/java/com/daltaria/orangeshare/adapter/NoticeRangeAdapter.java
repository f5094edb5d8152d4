/*
 * Backs a checkbox list of SelectedMenuItemEntity rows whose selection state lives on the entities
 * themselves. Tapping a row or its checkbox flips the box. The holder then copies the new state
 * into its entity, and the adapter recounts the selections and tells OnAllSelectedListener whether
 * every row is selected. getSelected collects the currently selected entities for the caller.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.other.SelectedMenuItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NoticeRangeAdapter extends AbstractRecycleViewHolderAdapter<SelectedMenuItemEntity,NoticeRangeAdapter.PublishRangeHolder> {
    private OnAllSelectedListener allSelectedListener;

    public NoticeRangeAdapter(Context context, List<SelectedMenuItemEntity> dataSource) {
        super(context, dataSource);
    }

    /**
     * Counts the selected entities and compares that count with getItemCount(). With three rows
     * and two selected, the listener receives false; with all three selected, it receives true.
     * Nothing is reported when no listener is set.
     */
    public void checkIsSelectAll(){
        int size = 0;
        for (SelectedMenuItemEntity entity : getDataSource()){
            if(entity.isSelected()) size ++;
        }
        if(allSelectedListener != null){
            allSelectedListener.onAllSelectedChanged(size == getItemCount());
        }
    }

    /**
     * Returns a new list that holds the selected entities themselves, in data-source order, so
     * changing one of them changes the adapter's row.
     */
    public List<SelectedMenuItemEntity> getSelected(){
        List<SelectedMenuItemEntity> list = new ArrayList<>();
        for (SelectedMenuItemEntity entity : getDataSource()){
            if(entity.isSelected()) list.add(entity);
        }
        return list;
    }

    @Override
    public PublishRangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_publish_layout,parent);
        return  new PublishRangeHolder(view);
    }

    public void setAllSelectedListener(OnAllSelectedListener allSelectedListener) {
        this.allSelectedListener = allSelectedListener;
    }

    public class PublishRangeHolder extends AbstractRecycleViewHolder<SelectedMenuItemEntity> implements CompoundButton.OnCheckedChangeListener {
        /**
         * These initializers run after the super(handle) call, so findView can already search the
         * row view.
         */
        private CheckBox cbx_classes = findView(R.id.cb_publish);
        private TextView tv_classname =findView(R.id.tv_classname);
        private RelativeLayout rl = findView(R.id.view_sync_devices);
        public PublishRangeHolder(View handle) {
            super(handle);
            cbx_classes.setOnCheckedChangeListener(this);
            // A click anywhere on the row layout only toggles the checkbox, and that toggle fires
            // onCheckedChanged below.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbx_classes.setChecked(!cbx_classes.isChecked());
                }
            });
        }

        @Override
        protected void invalid(SelectedMenuItemEntity entity) {
            tv_classname.setText(entity.getMenuTitle());
            // setChecked fires onCheckedChanged only when the recycled box's state differs from
            // the entity's, so binding a row can also re-run the all-selected check.
            cbx_classes.setChecked(entity.isSelected());
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            getEntity().setSelected(cbx_classes.isChecked());
            onItemCheckChange(this,cbx_classes.isChecked());
        }
    }

    /**
     * Ignores both arguments and only recounts the selections.
     */
    public void onItemCheckChange(PublishRangeHolder holder, boolean isChecked){
        checkIsSelectAll();
    }

    public interface OnAllSelectedListener{
        void onAllSelectedChanged(boolean isAllSelected);
    }

}
