/*
 * Shows a list menu in a popup dialog and reports which entry the user tapped. Items can be set
 * before or after the dialog builds its list. refreshMenu copies them into the adapter once both
 * exist, so onFragmentCreate and setMenuItems both call it. Each tap goes to the registered
 * listener and then cancels the dialog.
 */
package com.daltaria.orangeteacher.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.adapter.WindowMenuAdapter;
import com.daltaria.orangeshare.base.PopupDialogFragmentV4;

import java.util.List;

public class BottomPopupWindowMenuFragment extends PopupDialogFragmentV4 {

    public interface ItemSelectedListener {
        void onItemSelected(int position, MenuItemEntity item);
    }

    private WindowMenuAdapter adapter;

    private ListView menuList;
    private ItemSelectedListener listener;
    private List<MenuItemEntity> menuItems;
    private String title;
    private int highlightIndex;

    /**
     * Copies pending items into the adapter only when both exist. Items set before onFragmentCreate
     * wait until onFragmentCreate calls this. A null or empty list leaves the current menu unchanged.
     */
    private void refreshMenu() {
        if (adapter != null && menuItems != null && !menuItems.isEmpty()) {
            adapter.clearViewCache();
            adapter.getDataSource().clear();
            adapter.getDataSource().addAll(menuItems);
            // A highlight needs a non-blank title and a nonzero index, so index 0 never gets a
            // highlight.
            if (StringUtil.isNotBlank(this.title) && highlightIndex != 0) {
                adapter.setHighlight(this.title, highlightIndex);
            }
            // This is the same list object passed to setMenuItems, so the caller's list is emptied
            // here, and a later refresh without new items changes nothing.
            menuItems.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.view_window_menu;
    }

    @Override
    protected void onFragmentCreate(ViewFinder viewFinder) {

        this.menuList = viewFinder.findView(R.id.lsv_menu);
        adapter = new WindowMenuAdapter(getContext());
        this.menuList.setAdapter(adapter);

        refreshMenu();

        this.menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the item count skips the listener, but the dialog still
                // cancels.
                if (position < adapter.getDataSource().size() && listener != null) {
                    listener.onItemSelected(position, adapter.getMenuItem(position));
                }
                getDialog().cancel();
            }
        });
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list rather than a copy. Before onFragmentCreate the adapter is null, so
     * the items wait for it.
     */
    public void setMenuItems(List<MenuItemEntity> menuItem) {
        this.menuItems = menuItem;
        refreshMenu();
    }


}
