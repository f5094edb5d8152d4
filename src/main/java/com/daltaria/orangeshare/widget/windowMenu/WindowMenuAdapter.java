/*
 * List adapter for a pop-up menu that shows the menu entries followed by one extra cancel row.
 * getCount and getItem add that row after the data, and onCreateItemView inflates a separate
 * layout for it. Entry title colour comes from each entry, optionally overridden by the highlight
 * set through setHighlight, while the cancel row takes the colour set through setCancelTextColor.
 */
package com.daltaria.orangeshare.widget.windowMenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.CachedViewAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;

public class WindowMenuAdapter extends CachedViewAdapter<MenuItemEntity> {

    private int cancelTextColor;
    private int highlightColor;
    private String selectedTitle = "";

    public WindowMenuAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        // One more than the data size for the trailing cancel row; e.g. three entries give a count
        // of 4, with the cancel row at position 3.
        return super.getCount() + 1;
    }


    @Override
    public MenuItemEntity getItem(int position) {
        if (position < this.data.size()) {
            return data.get(position);
        } else {
            // Any position past the data gets a new cancel entry on each call, with id "cancel_id"
            // and the cancel string as its title.
            return new MenuItemEntity("cancel_id", ResourceUtils.getString(R.string.cancel));
        }
    }


    @Override
    protected View onCreateItemView(int position, MenuItemEntity itemData, ViewGroup parent) {
        ViewFinder viewFinder = null;
        if (position < this.data.size() ) {
            viewFinder = new ViewFinder(inflateLayout(R.layout.item_window_menu));
            TextView txt_item_title = viewFinder.findView(R.id.txt_item_title);
            txt_item_title.setText(getItem(position).getTitle());
            // A text colour of 0 means the layout's own colour is kept.
            if (itemData.getTextColor()!=0){
                txt_item_title.setTextColor(itemData.getTextColor());
            }
            // Applied after the item colour, so the highlight wins when both apply. Titles must
            // match exactly.
            if (StringUtil.isNotBlank(selectedTitle) && selectedTitle.equals(itemData.getTitle())) {
                txt_item_title.setTextColor(highlightColor);
            }

        }else{
            viewFinder = new ViewFinder(inflateLayout(R.layout.item_window_menu_cancel));
            TextView txt_item_title = viewFinder.findView(R.id.txt_item_title);
            // As with entries, 0 leaves the cancel layout's colour unchanged.
            if (cancelTextColor!=0){
                txt_item_title.setTextColor(cancelTextColor);
            }

        }
        return viewFinder.getRootView();
    }

    public MenuItemEntity getMenuItem(int position) {
        return getItem(position);
    }

    public void setHighlight(String highlightTitle, int highlightColor) {
        this.highlightColor = highlightColor;
        this.selectedTitle = highlightTitle;
    }

    public void setCancelTextColor(int cancelTextColor){
        this.cancelTextColor=cancelTextColor;
    }
}
