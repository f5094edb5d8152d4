/*
 * Shows the locally picked image paths in a grid, with an optional trailing add cell, and sends
 * the selection to and from a multi-image picker. Tapping the add cell starts the picker for a
 * result, seeded with the current paths. The host activity must pass its onActivityResult here,
 * which replaces the list and refreshes. Tapping a picture opens a viewer at that index, and
 * tapping its delete icon removes the path. The shared isShowPlusIcon flag comes from
 * selectedMaxCount against the list size, and it decides both the item count and which position
 * binds as the add cell.
 */
package com.daltaria.orangeshare.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alviro.xui.activity.ImageViewerActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.R;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 已选图片的Adapter
 */

public class SelectedPictureAdapter extends AbstractRecycleViewHolderAdapter<String, SelectedPictureAdapter.AlbumHolder> {

    /**
     * Request code used when starting the picker; onActivityResult ignores any result that carries
     * a different code.
     */
    public static final int RESULT_IMAGE_CODE = 1005;
    /**
     * Index bound to the add cell, so the click handler can tell it from real pictures, whose
     * indices are their positions from 0 upward.
     */
    public static final int PLUS_ICON_INDEX = -1;

    /**
     * Entity bound to the add cell; invalid compares against it to show the add icon and hide the
     * delete icon.
     */
    public static final String PLUS_ICON = "plus_icon";
    /**
     * Defaults to 9 and can be changed with setMaxCount; the add cell disappears once the list
     * holds this many paths.
     */
    protected int selectedMaxCount = 9;
    protected boolean isShowPlusIcon = true;
    protected Activity activity;

    public SelectedPictureAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // With 3 paths and the add cell shown, this returns 4, and position 3 is the add cell.
        if (isShowPlusIcon)
            return dataSource.size() + 1;
        return dataSource.size();
    }

    @Override
    public void notifyDataChanged() {
        // Recomputed before every refresh: with a max of 9, 8 paths keep the add cell and 9 paths
        // remove it.
        isShowPlusIcon = selectedMaxCount > dataSource.size();
        super.notifyDataChanged();
    }

    /**
     * 结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is handled, and it replaces the whole selection, because
        // the picker was seeded with the current list and returns the full new choice.
        if (requestCode == RESULT_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            //更新界面
            if (dataSource != null) {
                dataSource.clear();
            }
            dataSource.addAll(images);
            notifyDataChanged();
        }
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {

        // Position equal to the list size exists only while the add cell is counted, so it gets
        // the add-cell entity and index.
        if (dataSource.size() == position && isShowPlusIcon) {
            holder.setEntity(PLUS_ICON, PLUS_ICON_INDEX);
        } else {
            holder.setEntity(dataSource.get(position), position);
        }

        //put cache
        holderCache.put(position, holder);
        //set listener
        holder.getRootView().setOnClickListener(v -> {
            // The root click passes the bound entity, which is the add-cell marker for the
            // trailing cell.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getEntity());
            }
        });




    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so layout params declared on the XML root are not applied.
        View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_album,null);
        AlbumHolder holder = new AlbumHolder(childView);
        Object[] infos = {
                "viewType", viewType
        };LogUtil.dumpXuid(infos);
        return holder;
    }

    public void setMaxCount(int selectedMaxCount) {
        this.selectedMaxCount = selectedMaxCount;
    }

    public class AlbumHolder extends AbstractRecycleViewHolder<String> implements View.OnClickListener {

        /**
         * Field initializers run after super(itemView) returns, so findView can already search the
         * item view.
         */
        protected AsyncImageView img_picture = findView(R.id.img_picture);
        protected ImageView img_delete = findView(R.id.img_delete);

        public AlbumHolder(View itemView) {
            super(itemView);

            img_picture.setOnClickListener(this);
            img_delete.setOnClickListener(this);
        }

        @Override
        protected void invalid(String entity) {

            if (PLUS_ICON.equals(entity)) {
                img_picture.setImageResource(R.mipmap.fb_image_tj);
                img_delete.setVisibility(View.GONE);
            } else {
                img_picture.setDrawingCacheAsPlaceholder();
                img_picture.setAsyncLoadingUrl("file://" + entity);
                img_delete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            if (v == img_delete) {
                // Removal is by value, so if a path appears twice, the first occurrence goes.
                getDataSource().remove(getEntity());
                notifyItemRemoved(getAdapterPosition());
                isShowPlusIcon = (selectedMaxCount > dataSource.size());
                notifyDataChanged();
            } else if (v == img_picture) {

                // getIndex returns the index given in setEntity, which is the add-cell index only
                // for the trailing cell.
                if (getIndex() == PLUS_ICON_INDEX) {
                    // 启动多选页函数
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);

                    // 是否显示相机
                    intent.putExtra("show_camera", true);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", selectedMaxCount);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择
                    ArrayList arrayList = new ArrayList();
                    // The current paths are passed as the default selection, so the picker starts
                    // with them already ticked.
                    arrayList.addAll(dataSource);
                    intent.putStringArrayListExtra("default_list", arrayList);

                    activity.startActivityForResult(intent, RESULT_IMAGE_CODE);
                }else{
                    Intent intent= new Intent(context, ImageViewerActivity.class);
                    String[] dataSourceUrls= new String[dataSource.size()];
                    for (int i = 0; i < dataSource.size(); i++) {
                        // Every path is sent, not just the tapped one, so the viewer can page
                        // through all pictures starting at this index.
                        dataSourceUrls[i]= "file:///"+getDataSource().get(i);
                    }
                    intent.putExtra("dataSource", dataSourceUrls);
                    intent.putExtra("index", getIndex());
                    intent.putExtra("long_press_menu_enable", false);
                    context.startActivity(intent);
                }
            }
        }


    }
}
