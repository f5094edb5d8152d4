/*
 * Builds a list of menu titles with one extra cancel row after the data. getCount reports one more
 * than the data size, and getMenuItem and createItemView both treat the position equal to the data
 * size as the cancel row. A title set through setHighlight recolours the matching row.
 */
package com.daltaria.orangeteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alviro.xui.adapter.CachedViewAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeteacher.R;

public class WindowMenuAdapter extends CachedViewAdapter {
	private int highlightColor;
	private String selectedTitle = "";
    private int cancelColor;

	public WindowMenuAdapter(Context context) {
        super(context);
    }

	@Override
    protected View onCreateItemView(int position, Object data, ViewGroup parent) {
		return createItemView(position,(MenuItemEntity)data,parent);
	}

    /**
     * With 3 entries, positions 0 to 2 return the stored entities, and position 3 returns a
     * freshly built cancel entity with id "cancel_id". That entity is not stored, so each call
     * makes a new object.
     */
    public MenuItemEntity getMenuItem(int position) {
        if (position<data.size()){
            return (MenuItemEntity) data.get(position);
        }else {
            return new MenuItemEntity("cancel_id", ResourceUtils.getString(R.string.cancel));
        }
    }

    protected View createItemView(int position, MenuItemEntity menuItemEntity,
                                  ViewGroup parent) {
        ViewFinder viewFinder;
        if (position<data.size()){
            viewFinder  = new ViewFinder(inflateLayout(R.layout.item_window_menu));
            TextView txtTitle = viewFinder.findView(R.id.txt_item_title);
            txtTitle.setText(getMenuItem(position).getTitle());
            // Zero means the entity carries no colour, so the layout's own text colour stays.
            if (menuItemEntity.getTextColor() != 0) {
                txtTitle.setTextColor(menuItemEntity.getTextColor());
            }
            // This runs after the entity colour, so a highlighted row always ends up in
            // highlightColor. The blank check keeps the initial empty title from matching an entry
            // with an empty title.
            if (StringUtil.isNotBlank(selectedTitle)
                    && selectedTitle.equals(getMenuItem(position).getTitle())) {
                txtTitle.setTextColor(highlightColor);
            }
        }else {
            viewFinder = new ViewFinder(inflateLayout(R.layout.item_window_menu_cancel));
            TextView txtTitle = viewFinder.findView(R.id.txt_item_title);
            if (cancelColor != 0) {
                txtTitle.setTextColor(cancelColor);
            }
        }
        return viewFinder.getRootView();

    }


	/**
	 * A blank title turns highlighting off for rows created afterwards.
	 */
	public void setHighlight(String highlightTitle, int highlightColor) {
		this.highlightColor = highlightColor;
		this.selectedTitle = highlightTitle;
	}

    @Override
    public int getCount() {
        return super.getCount()+1;
    }

    @Override
    public Object getItem(int i) {
        return getMenuItem(i);
    }
}
