/*
 * Supplies RecyclerView rows for a home menu. Each row is inflated from one item layout and
 * wrapped in a HomeMenuHolder, which looks up its icon, title and notice views once. The holder is
 * then filled from a MenuItem2 when the base adapter hands it row data through invalid. Every row
 * uses the same layout, so viewType is not used.
 */
package com.daltaria.orangeteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolder;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeteacher.R;

public class HomeTeacherMenuAdapter extends AbstractRecycleViewHolderAdapter {

    public HomeTeacherMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Returns the concrete holder type, which onCreateViewHolder only widens to
     * RecyclerView.ViewHolder.
     */
    public HomeMenuHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.item_teacher_home_menu,parent);
        return new HomeMenuHolder(itemView);
    }


    public static class HomeMenuHolder extends AbstractRecycleViewHolder{
        ImageView icon;
        TextView title;
        TextView notice;
        public HomeMenuHolder(View view){
            super(view);
            icon = (ImageView) findView(R.id.iv_menu_icon);
            title = (TextView) findView(R.id.tv_menu_text);
            notice = (TextView) findView(R.id.tv_menu_notice);
        }

        /**
         * A null item leaves the views untouched, so a recycled row keeps showing the icon and
         * text of whatever it held before.
         */
        protected void bindMenuItem(MenuItem2 menuItem2){
            if (null != menuItem2){
                icon.setImageResource(menuItem2.iconRes);
                title.setText(menuItem2.title);
                notice.setVisibility(menuItem2.showNotice ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        protected void invalid(Object data) {
            // Row data must be a MenuItem2; any other type fails this cast.
            bindMenuItem((MenuItem2) data);
        }
    }

    public static class MenuItem2{
        public int iconRes;
        public int menuId;
        /**
         * The constructor does not set this, so it starts false and the notice view stays gone
         * until a caller sets it.
         */
        public boolean showNotice;
        public String title;

        public MenuItem2(int menuId,int iconRes,String title){
            this.menuId = menuId;
            this.iconRes = iconRes;
            this.title = title;
        }
    }
}
