/*
 * Shows materials as image-and-name rows from item_material. The three constructors pass the
 * context to the base adapter, together with nothing, a RecyclerView or a starting list. On each
 * bind, the holder turns the material's logo into an HTTP URL for async loading and shows its name
 * beside it.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.MaterialEntity;

import java.util.List;

public class MaterialAdapter extends AbstractRecycleViewHolderAdapter<MaterialEntity, MaterialAdapter.ViewHolder> {

    public MaterialAdapter(Context context) {
        super(context);
    }

    public MaterialAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    public MaterialAdapter(Context context, List<MaterialEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_material, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends AbstractRecycleViewHolder<MaterialEntity> {
        private AsyncImageView img_material;
        private TextView tv_material_name;

        public ViewHolder(View itemView) {
            super(itemView);

            img_material = findView(R.id.img_material);
            tv_material_name = findView(R.id.tv_material_name);
        }

        @Override
        protected void invalid(MaterialEntity entity) {
            // The stored logo goes through URLUtil.convertToHttpURL before the async image view
            // loads it, so the view receives the converted form, not the raw field.
            img_material.setAsyncLoadingUrl(URLUtil.convertToHttpURL(entity.logo));
            tv_material_name.setText(entity.name);
        }
    }
}
