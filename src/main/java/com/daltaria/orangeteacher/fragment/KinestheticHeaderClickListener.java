/*
 * Forwards a view click, with the clicked view, to
 * KinestheticIntelligenceFragmentTeacher.lambda$fillFooter$7, and keeps no state beyond the
 * fragment it was created for.
 */
package com.daltaria.orangeteacher.fragment;

import android.view.View;

final class KinestheticHeaderClickListener implements View.OnClickListener {
    private final KinestheticIntelligenceFragmentTeacher teacher;

    private KinestheticHeaderClickListener(KinestheticIntelligenceFragmentTeacher teacher) {
        this.teacher = teacher;
    }

    public static View.OnClickListener create(KinestheticIntelligenceFragmentTeacher teacher) {
        return new KinestheticHeaderClickListener(teacher);
    }

    @Override
    public void onClick(View v) {
        teacher.lambda$fillFooter$7(v);
    }
}
