/*
 * Forwards every view click unchanged to the owning KindergartenFragment's onClick, and holds the
 * fragment reference for as long as the view keeps this listener.
 */
package com.daltaria.orangeteacher.fragment;

import android.view.View;

final class KindergartenClickListener implements View.OnClickListener {
    private final KindergartenFragment fragment;

    private KindergartenClickListener(KindergartenFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(KindergartenFragment fragment) {
        return new KindergartenClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onClick(view);
    }
}
