/*
 * Binds SyncUserDataActivity's fields from a root view. Required views are looked up by id and
 * cast to their field types. The retry and back buttons get debounced listeners that forward to
 * onViewClicked. Those two views are kept here so unbind can remove their listeners after clearing
 * the activity's fields. unbind may run only once.
 */
package com.daltaria.orangeteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaria.orangeteacher.R;

public class SyncUserDataActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, and a null value marks the bindings as already cleared.
     */
    private SyncUserDataActivity target;

    /**
     * Kept separately because unbind nulls the target's button fields before detaching these
     * listeners.
     */
    private View retryButtonView;
    private View backButtonView;

    @UiThread
    public SyncUserDataActivity_ViewBinding(SyncUserDataActivity target, View source) {
        this.target = target;

        target.txtHeadTitle = Utils.findRequiredViewAsType(source,
                R.id.txt_head_title, "field 'txtHeadTitle'", TextView.class);

        // Retry is found and then cast to Button, because the same view is both a field and a
        // click source.
        View retryButton = Utils.findRequiredView(source,
                R.id.transition_retry_btn, "field 'transitionRestartBtn' and method 'onViewClicked'");
        target.transitionRestartBtn = Utils.castView(retryButton,
                R.id.transition_retry_btn, "field 'transitionRestartBtn'", Button.class);

        retryButtonView = retryButton;
        // Debounced clicks go to onViewClicked, which also applies its own throttle check.
        retryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The back button is cast to TextView to match its field type.
        View backButton = Utils.findRequiredView(source,
                R.id.transition_back_btn, "field 'transitionReBackBtn' and method 'onViewClicked'");
        target.transitionReBackBtn = Utils.castView(backButton,
                R.id.transition_back_btn, "field 'transitionReBackBtn'", TextView.class);

        backButtonView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The remaining views are plain fields without listeners, so one typed lookup each is
        // enough.
        target.transitionProgressPrompt = Utils.findRequiredViewAsType(source,
                R.id.transition_progress_prompt, "field 'transitionProgressPrompt'", TextView.class);
        target.transitionProgress = Utils.findRequiredViewAsType(source,
                R.id.transition_progress, "field 'transitionProgress'", ProgressBar.class);
        target.imgHeadLeft = Utils.findRequiredViewAsType(source,
                R.id.img_head_left, "field 'imgHeadLeft'", ImageView.class);
        target.transitionProgressFailPrompt = Utils.findRequiredViewAsType(source,
                R.id.transition_progress_fail_prompt, "field 'transitionProgressFailPrompt'", TextView.class);
    }

    @CallSuper @Override
    public void unbind() {
        SyncUserDataActivity target = this.target;
        // Throws on a second call, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field stops the activity from holding views past unbind.
        target.txtHeadTitle = null;
        target.transitionRestartBtn = null;
        target.transitionReBackBtn = null;
        target.transitionProgressPrompt = null;
        target.transitionProgress = null;
        target.imgHeadLeft = null;
        target.transitionProgressFailPrompt = null;

        // The listeners are removed through the stored views, because the target's fields are
        // already null here.
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
