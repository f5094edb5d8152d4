/*
 * Connects position-aware row clicks of an AbstractRecycleViewHolderAdapter to
 * KinestheticIntelligenceFragmentTeacher.lambda$fillClickListeners$0. It passes the item cast to
 * CourseOneEntity together with its position.
 */
package com.daltaria.orangeteacher.fragment;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.belvotia.core.data.entity.CourseOneEntity;

final class KinestheticCourseOneClickListener implements AbstractRecycleViewHolderAdapter.ItemPositionClickListener {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticCourseOneClickListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static AbstractRecycleViewHolderAdapter.ItemPositionClickListener create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticCourseOneClickListener(teacher);
    }

    @Override
    public void onItemPositionClick(Object entity, int position) {
        // The position is forwarded untouched, so it follows whatever indexing the adapter
        // reports; the item must be a CourseOneEntity or the cast throws.
        teacher.lambda$fillClickListeners$0((CourseOneEntity) entity, position);
    }
}
