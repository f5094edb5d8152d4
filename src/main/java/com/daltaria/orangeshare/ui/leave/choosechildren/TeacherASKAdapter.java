/*
 * Lists the teachers a leave note can be sent to, reusing the selectable row layout: an avatar,
 * the teacher's name, and a marker that is visible when the entity's selectFlag is set. Callers
 * change selectFlag on an entity and call setChangeSelect for that position to refresh just the
 * marker. A full bind in invalid sets all three views. The holder is a static nested class, so it
 * reaches nothing of the adapter and takes its context from its own base class.
 */
package com.daltaria.orangeshare.ui.leave.choosechildren;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.widget.image.CircleImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.leave.ASKChooseTeacherEntity;
import com.daltaria.orangeshare.utils.ImageLoaderOptionUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 请假条选择老师列表Adapter
 */

public class TeacherASKAdapter extends AbstractRecycleViewHolderAdapter<ASKChooseTeacherEntity, TeacherASKAdapter.SelectChildrenHolder> {
    /**
     * Stored by every constructor and used to inflate rows.
     */
    public Context context;

    public TeacherASKAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public TeacherASKAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    public TeacherASKAdapter(Context context, List<ASKChooseTeacherEntity> dataSource) {
        super(context, dataSource);
        this.context = context;
    }

    @Override
    public SelectChildrenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item's root are not applied
        // and the row gets the layout manager's default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_leave_select_children, null);
        return new TeacherASKAdapter.SelectChildrenHolder(view);
    }

    /**
     * @param pisition 处理选择效果
     */
    public void setChangeSelect(int pisition) {
        TeacherASKAdapter.SelectChildrenHolder selectChildrenHolder = getHolder(pisition);
        // Refreshes only the marker from the bound entity's flag and leaves the avatar request
        // alone.
        selectChildrenHolder.iv_select.setVisibility(getHolder(pisition).getEntity().isSelectFlag() ? View.VISIBLE : View.GONE);
    }

    static class SelectChildrenHolder extends AbstractRecycleViewHolder<ASKChooseTeacherEntity> {
        CircleImageView img_head;
        TextView tv_child_name;
        ImageView iv_select;

        public SelectChildrenHolder(View itemView) {
            super(itemView);
            img_head = (CircleImageView) itemView.findViewById(R.id.img_child);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_child_name = (TextView) itemView.findViewById(R.id.tv_child_name);
        }

        @Override
        protected void invalid(ASKChooseTeacherEntity data) {
            // The avatar URL is converted twice: once for the image loader and once for the
            // display-options helper.
            ImageLoader.getInstance().displayImage(URLUtil.convertToHttpURL(data.getLogo()), img_head, ImageLoaderOptionUtils.getHeaderImageOption(URLUtil.convertToHttpURL(data.getLogo()), getContext()));
            tv_child_name.setText(data.getTeacherName());
            // Set on every bind, so a reused row shows this teacher's selection rather than the
            // previous one's.
            iv_select.setVisibility(data.isSelectFlag() ? View.VISIBLE : View.GONE);
        }
    }
}
