/*
 * Lists teachers to choose from, each row with an avatar, a name and a marker that is shown only
 * when the entity's selectFlag is set. The selection lives in the entities. A caller flips
 * selectFlag and then calls setChangeSelect with the row position, which updates only that row's
 * marker. A full bind through invalid sets the marker from the same flag.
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
import com.daltaria.orangeshare.entity.leave.ChooseTeacherEntity;
import com.daltaria.orangeshare.utils.ImageLoaderOptionUtils;
import com.daltaria.orangeshare.utils.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectTeacherAdapter extends AbstractRecycleViewHolderAdapter<ChooseTeacherEntity, SelectTeacherAdapter.SelectChildrenHolder> {

    public SelectTeacherAdapter(Context context) {
        super(context);
    }

    public SelectTeacherAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public SelectTeacherAdapter(Context context, List<ChooseTeacherEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public SelectChildrenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so its layout parameters apply, but the row is not attached to it,
        // because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_leave_select_children, parent, false);
        return new SelectChildrenHolder(view);
    }

    /**
     * @param pisition 处理选择效果
     */
    public void setChangeSelect(int pisition) {
        // Takes the holder and its bound entity for the position from the base adapter and changes
        // only the marker's visibility, so the avatar is not loaded again.
        SelectChildrenHolder selectChildrenHolder = getHolder(pisition);
        selectChildrenHolder.iv_select.setVisibility(getHolder(pisition).getEntity().isSelectFlag() ? View.VISIBLE : View.GONE);
    }

    class SelectChildrenHolder extends AbstractRecycleViewHolder<ChooseTeacherEntity> {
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
        protected void invalid(ChooseTeacherEntity data) {
            // Universal Image Loader loads the converted avatar URL asynchronously into img_head.
            // The same URL also goes to ImageLoaderOptionUtils to build the display options.
            ImageLoader.getInstance().displayImage(URLUtil.convertToHttpURL(data.getLogo()), img_head, ImageLoaderOptionUtils.getHeaderImageOption(URLUtil.convertToHttpURL(data.getLogo()), getContext()));
            tv_child_name.setText(data.getTeacherName());
            // The marker is set on every bind, so a reused row never keeps another teacher's
            // selection.
            iv_select.setVisibility(data.isSelectFlag() ? View.VISIBLE : View.GONE);
        }
    }
}
