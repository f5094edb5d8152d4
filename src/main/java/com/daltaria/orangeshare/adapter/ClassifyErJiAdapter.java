/*
 * Shows second-level course categories as rows with a logo and a name, taken from each
 * CourseTwoEntity. The constructors pass straight to the base adapter, onCreateViewHolder inflates
 * the item_classtify_detail row, and the holder binds each entry to it.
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
import com.belvotia.core.data.entity.CourseTwoEntity;

import java.util.List;

public class ClassifyErJiAdapter extends AbstractRecycleViewHolderAdapter<CourseTwoEntity,ClassifyErJiAdapter.ViewHolder>{

    public ClassifyErJiAdapter(Context context) {
        super(context);
    }

    public ClassifyErJiAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public ClassifyErJiAdapter(Context context, List<CourseTwoEntity> dataSource) {
        super(context, dataSource);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classtify_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Package-private holder; each bind overwrites both the image and the name, so a recycled row
     * shows nothing from its previous entry.
     */
    class ViewHolder extends AbstractRecycleViewHolder<CourseTwoEntity> {

        private AsyncImageView img_erji;
        private TextView  tv_erjiname;

        public ViewHolder(View itemView) {
            super(itemView);
            img_erji = findView(R.id.img_erji);
            tv_erjiname = findView(R.id.tv_erjiname);
        }

        @Override
        protected void invalid(CourseTwoEntity item) {
            // The logo loads from the address that URLUtil.convertToHttpURL returns for childLogo,
            // not from childLogo directly.
            img_erji.setAsyncLoadingUrl(URLUtil.convertToHttpURL(item.childLogo));
            tv_erjiname.setText(item.childTypeName);
        }
    }

}
