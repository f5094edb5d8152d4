/*
 * Shows a list of choosable video entries, each row holding a name and a check mark that is
 * visible only when that entry is marked chosen. The three constructors pass straight to the base
 * adapter, and a single holder kind fills every row.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.fgq.ChooseVideoEntity;

import java.util.List;

public class ChooseAdapter extends AbstractRecycleViewHolderAdapter<ChooseVideoEntity,ChooseAdapter.ViewHolder>{

    public ChooseAdapter(Context context) {
        super(context);
    }

    public ChooseAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public ChooseAdapter(Context context, List<ChooseVideoEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Package-private, so only code in this package can name this holder type.
     */
    class ViewHolder extends AbstractRecycleViewHolder<ChooseVideoEntity> {
        private TextView mtv_item_choose;
        private ImageView iv_choose;

        public ViewHolder(View itemView) {
            super(itemView);
            mtv_item_choose = findView(R.id.tv_item_choose);
            iv_choose = findView(R.id.iv_choose);
        }

        @Override
        protected void invalid(ChooseVideoEntity item) {
            mtv_item_choose.setText(item.getName());
            // The mark's visibility is set in both cases on every bind, so a recycled row never
            // keeps the previous entry's mark.
            if (item.getIschoose())
                iv_choose.setVisibility(View.VISIBLE);
            else
                iv_choose.setVisibility(View.GONE);
        }
    }

}
