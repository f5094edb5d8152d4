/*
 * Relays the adapter's data-changed notification, with its count, to
 * KinestheticIntelligenceFragmentTeacher.lambda$createAdapter$9. The count reaches the fragment
 * exactly as the adapter reports it, with no check here for zero or negative values.
 */
package com.daltaria.orangeteacher.fragment;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

final class KinestheticDataChangeListener implements AbstractRecycleViewHolderAdapter.DataChangedCallback {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticDataChangeListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static AbstractRecycleViewHolderAdapter.DataChangedCallback create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticDataChangeListener(teacher);
    }

    @Override
    public void onDataChanged(int count) {
        teacher.lambda$createAdapter$9(count);
    }
}
