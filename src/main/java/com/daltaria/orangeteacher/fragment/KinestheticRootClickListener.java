/*
 * Sends a view click, with the clicked view, on to
 * KinestheticIntelligenceFragmentTeacher.lambda$fillClickListeners$10, holding only the fragment
 * reference given to create.
 */
package com.daltaria.orangeteacher.fragment;

import android.view.View;

final class KinestheticRootClickListener implements View.OnClickListener {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticRootClickListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static View.OnClickListener create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticRootClickListener(teacher);
    }

    @Override
    public void onClick(View v) {
        teacher.lambda$fillClickListeners$10(v);
    }
}
