/*
 * Connects row clicks of an AbstractRecycleViewHolderAdapter to
 * KinestheticIntelligenceFragmentTeacher.lambda$fillClickListeners$5, casting the clicked item to
 * CourseEntity.
 */
package com.daltaria.orangeteacher.fragment;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.belvotia.core.data.entity.CourseEntity;

final class KinestheticCourseClickListener implements AbstractRecycleViewHolderAdapter.ItemClickListener {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticCourseClickListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static AbstractRecycleViewHolderAdapter.ItemClickListener create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticCourseClickListener(teacher);
    }

    @Override
    public void onItemClick(Object entity) {
        // The adapter this listener is attached to must hold CourseEntity items, or the cast
        // throws on click.
        teacher.lambda$fillClickListeners$5((CourseEntity) entity);
    }
}
