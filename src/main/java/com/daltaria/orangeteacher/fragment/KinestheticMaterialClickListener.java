/*
 * Hands position-aware item clicks from an AbstractRecycleViewHolderAdapter to
 * KinestheticIntelligenceFragmentTeacher.lambda$null$1. It casts the item to MaterialEntity and
 * forwards the position unchanged.
 */
package com.daltaria.orangeteacher.fragment;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.belvotia.core.data.entity.MaterialEntity;

final class KinestheticMaterialClickListener implements AbstractRecycleViewHolderAdapter.ItemPositionClickListener {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticMaterialClickListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static AbstractRecycleViewHolderAdapter.ItemPositionClickListener create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticMaterialClickListener(teacher);
    }

    @Override
    public void onItemPositionClick(Object entity, int position) {
        // Attach this only to an adapter whose items are MaterialEntity, since any other item type
        // throws ClassCastException when clicked.
        teacher.lambda$null$1((MaterialEntity)entity,position);
    }
}
