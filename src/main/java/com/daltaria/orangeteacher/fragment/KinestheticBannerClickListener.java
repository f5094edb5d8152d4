/*
 * Turns a click on a banner view into a call to
 * KinestheticIntelligenceFragmentTeacher.lambda$null$8, passing the BannerEntity bound in create
 * and the clicked view. Each listener instance therefore serves exactly one banner entry.
 */
package com.daltaria.orangeteacher.fragment;

import android.view.View;

import com.belvotia.core.data.db.BannerEntity;

final class KinestheticBannerClickListener implements View.OnClickListener {
    private final KinestheticIntelligenceFragmentTeacher teacher;
    private final BannerEntity entity;

    private KinestheticBannerClickListener(KinestheticIntelligenceFragmentTeacher teacher, BannerEntity entity) {
        this.teacher = teacher;
        this.entity = entity;
    }

    public static View.OnClickListener create(KinestheticIntelligenceFragmentTeacher teacher, BannerEntity entity) {
        return new KinestheticBannerClickListener(teacher,entity);
    }

    @Override
    public void onClick(View v) {
        teacher.lambda$null$8(entity,v);
    }
}
