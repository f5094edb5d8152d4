/*
 * Bridges ListUtils item iteration to KindergartenFragment.lambda$null$3 by casting each item to
 * BannerEntity. An item of any other type throws ClassCastException here, before the fragment is
 * reached.
 */
package com.daltaria.orangeteacher.fragment;

import com.belvotia.core.data.db.BannerEntity;

import cn.alviro.xui.util.ListUtils;

final class KindergartenBannerItemListener implements ListUtils.ItemCallback {
    private final KindergartenFragment fragment;

    private KindergartenBannerItemListener(KindergartenFragment fragment) {
        this.fragment = fragment;
    }

    public static ListUtils.ItemCallback create(KindergartenFragment fragment) {
        return new KindergartenBannerItemListener(fragment);
    }

    @Override
    public void onItem(Object entity) {
        fragment.lambda$null$3((BannerEntity) entity);
    }
}
