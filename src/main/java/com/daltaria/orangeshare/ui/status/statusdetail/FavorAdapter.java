/*
 * Shows the users who favored a status through a recycler adapter, where one showList flag decides
 * both the layout orientation and whether each row shows the user's name. The constructor passes
 * the orientation to the base adapter and sets the data, and every row is inflated from the same
 * layout and bound by FavorHolder.
 */
package com.daltaria.orangeshare.ui.status.statusdetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.image.AsyncImageView;

import com.belvotia.core.data.db.UserInformationEntity;
import com.daltaria.orangeshare.R;

import java.util.List;

/**
 * The people who liked a status: a row of avatars under the status (showList false), or the full
 * list with avatars and names (showList true).
 */
public class FavorAdapter extends AbstractRecycleViewHolderAdapter<UserInformationEntity, FavorAdapter.FavorHolder> {

    /**
     * Fixed at construction and read on every bind, so switching between row and list means
     * building a new adapter.
     */
    private final boolean showList;

    public FavorAdapter(Context context, RecyclerView recyclerView, List<UserInformationEntity> favorites, boolean showList) {
        // A vertical list when names are shown, a horizontal strip of avatars when they are not.
        super(context, recyclerView, showList ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        this.showList = showList;
        // The list passed in becomes the adapter's data.
        this.dataSource = favorites;
    }

    @Override
    public FavorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavorHolder(inflate(R.layout.item_status_favor, parent));
    }

    public class FavorHolder extends AbstractRecycleViewHolder<UserInformationEntity> {

        /**
         * Field initializers run after the super constructor has received itemView, so these
         * lookups happen once per holder, not on every bind.
         */
        AsyncImageView img_headIcon = findView(R.id.img_head_icon);
        TextView txt_name = findView(R.id.txt_name);

        public FavorHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void invalid(UserInformationEntity model) {
            img_headIcon.setAsyncLoadingUrl(model.profile);
            txt_name.setText(model.name);
            // Visibility is set on every bind because holders are reused; GONE rather than
            // INVISIBLE so the name takes no space in the avatar strip.
            txt_name.setVisibility(showList ? View.VISIBLE : View.GONE);
        }
    }
}
