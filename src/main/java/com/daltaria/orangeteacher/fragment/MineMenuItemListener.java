/*
 * Connects selection in a BottomPopupWindowMenuFragment to MineFragment.lambda$onClick$2. It
 * forwards the selected index which and its MenuItemEntity exactly as the popup reports them, with
 * no filtering or validation here.
 */
package com.daltaria.orangeteacher.fragment;

import cn.alviro.xui.fragment.menu.MenuItemEntity;

import com.daltaria.orangeteacher.widget.BottomPopupWindowMenuFragment;

final class MineMenuItemListener implements BottomPopupWindowMenuFragment.ItemSelectedListener {
    private final MineFragment fragment;

    private MineMenuItemListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public static BottomPopupWindowMenuFragment.ItemSelectedListener create(MineFragment fragment) {
        return new MineMenuItemListener(fragment);
    }

    @Override
    public void onItemSelected(int which,MenuItemEntity item) {
        fragment.lambda$onClick$2(which,item);
    }
}
