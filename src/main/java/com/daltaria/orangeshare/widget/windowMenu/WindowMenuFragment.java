/*
 * Pop-up dialog fragment that lists menu entries through a WindowMenuAdapter and reports the
 * picked entry to a callback. Data given to setMenuData waits in menuSource until the adapter
 * exists, then fillAdapter copies it in, so data may be set before or after onFragmentCreate.
 */
package com.daltaria.orangeshare.widget.windowMenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.fragment.menu.MenuItemEntity;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.PopupDialogFragmentV4;

import java.util.List;

public class WindowMenuFragment extends PopupDialogFragmentV4 {

    private ListView lsv_menu;
    private WindowMenuAdapter adapter;
    private OnSelectedItemCallback selectedItemCallback;
    private List<MenuItemEntity> menuSource;

    @Override
    protected int getContentView() {
        return R.layout.view_window_menu;
    }


    @Override
    protected void onFragmentCreate(ViewFinder viewFinder) {
        lsv_menu = viewFinder.findView(R.id.lsv_menu);
        adapter = new WindowMenuAdapter(getContext());
        lsv_menu.setAdapter(adapter);
        // 自行设置菜单的数据源
        fillAdapter();
        lsv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only data rows notify the callback; the cancel row, at the position equal to the
                // data size, just closes the dialog, as every click does.
                if (position < adapter.getDataSource().size()) {
                    if (selectedItemCallback != null) {
                        selectedItemCallback.onSelectedMenuItem(position, adapter.getItem(position));
                    }
                }
                getDialog().cancel();
            }
        });

    }

    public void setCancleTextColor(int color){
        // The adapter exists only after onFragmentCreate, so this must be called after it.
        adapter.setCancelTextColor(color);
    }

    private void fillAdapter() {
        // A null or empty source changes nothing, leaving the current entries in place.
        if (adapter != null && menuSource != null && !menuSource.isEmpty()) {
            adapter.clearViewCache();
            adapter.getDataSource().clear();
            adapter.getDataSource().addAll(menuSource);
            // This clears the caller's own list, since menuSource holds the same reference passed
            // to setMenuData.
            menuSource.clear();
            adapter.notifyDataSetChanged();
        }
    }


    public void setMenuData(List<MenuItemEntity> menuData) {
        this.menuSource = menuData;
        fillAdapter();
    }


    public void setOnSelectedItemCallback(OnSelectedItemCallback callback) {
        selectedItemCallback = callback;
    }


    /**
     * 用于监听条目选中的回调
     */
    public interface OnSelectedItemCallback {
	    void onSelectedMenuItem(int position, MenuItemEntity entity);
    }
}
