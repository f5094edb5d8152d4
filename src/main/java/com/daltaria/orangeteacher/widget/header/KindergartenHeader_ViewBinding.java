/*
 * Binds the header's banner and title fields to views found in a source view, and clears them
 * again on unbind. It uses the ButterKnife runtime helpers.
 */
package com.daltaria.orangeteacher.widget.header;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.orangeteacher.R;

import ledi.com.dependence.banner.BGABanner;

public class KindergartenHeader_ViewBinding implements Unbinder {
    private KindergartenHeader target;

    @UiThread
    public KindergartenHeader_ViewBinding(KindergartenHeader target,View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // layout changes surface at bind time.
        target.banner=Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.tv_title=Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KindergartenHeader target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tv_title = null;
    }
}
