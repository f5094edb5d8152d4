/*
 * Feeds each ListUtils item, cast to HomeTeacherMenuAdapter.MenuItem2, into
 * KindergartenFragment.lambda$initMenu$2 together with the menu1Enough flag fixed at creation.
 */
package com.daltaria.orangeteacher.fragment;

import com.daltaria.orangeteacher.adapter.HomeTeacherMenuAdapter;

import cn.alviro.xui.util.ListUtils;

final class KindergartenMenuItemListener implements ListUtils.ItemCallback {
    private final KindergartenFragment fragment;
    /**
     * Captured once in create and passed unchanged on every onItem call; it is not read again from
     * the fragment.
     */
    private final boolean menu1Enough;

    private KindergartenMenuItemListener(KindergartenFragment fragment, boolean menu1Enough) {
        this.fragment = fragment;
        this.menu1Enough = menu1Enough;
    }

    public static ListUtils.ItemCallback create(KindergartenFragment fragment, boolean menu1Enough) {
        return new KindergartenMenuItemListener(fragment,menu1Enough);
    }

    @Override
    public void onItem(Object entity) {
        fragment.lambda$initMenu$2(menu1Enough,(HomeTeacherMenuAdapter.MenuItem2) entity);
    }
}
