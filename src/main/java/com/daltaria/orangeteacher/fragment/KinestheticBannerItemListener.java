/*
 * Passes each item from a ListUtils iteration to
 * KinestheticIntelligenceFragmentTeacher.lambda$null$6 after casting it to BannerEntity. An item
 * that is not a BannerEntity fails with ClassCastException inside onItem.
 */
package com.daltaria.orangeteacher.fragment;

import com.belvotia.core.data.db.BannerEntity;

import cn.alviro.xui.util.ListUtils;

final class KinestheticBannerItemListener implements ListUtils.ItemCallback {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticBannerItemListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static ListUtils.ItemCallback create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticBannerItemListener(teacher);
    }

    @Override
    public void onItem(Object entity) {
        teacher.lambda$null$6((BannerEntity)entity);
    }
}
