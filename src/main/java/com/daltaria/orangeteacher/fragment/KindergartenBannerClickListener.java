/*
 * Adapts a click on a banner view to KindergartenFragment.lambda$null$4. It binds one BannerEntity
 * at creation, so each banner view carries its own listener that passes that entity and the
 * clicked view.
 */
package com.daltaria.orangeteacher.fragment;

import android.view.View;

import com.belvotia.core.data.db.BannerEntity;

final class KindergartenBannerClickListener implements View.OnClickListener {
    private final KindergartenFragment fragment;
    private final BannerEntity entity;

    private KindergartenBannerClickListener(KindergartenFragment fragment, BannerEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    public static View.OnClickListener create(KindergartenFragment fragment, BannerEntity entity) {
        return new KindergartenBannerClickListener(fragment, entity);
    }

    @Override
    public void onClick(View view) {
        fragment.lambda$null$4(entity, view);
    }
}
