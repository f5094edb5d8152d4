/*
 * Binds SignInActivity's fields from a root view. Each required view is looked up by id and cast
 * to its field's type. The three clickable views get a DebouncingOnClickListener that forwards to
 * onViewClicked, and are also kept here so unbind can detach those listeners. unbind clears the
 * activity's fields and can run only once.
 */
package com.daltaria.orangeteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alviro.xui.widget.input.ClearEditText;

import com.daltaria.orangeteacher.R;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Its null state is how a second unbind is
     * detected.
     */
    private SignInActivity target;

    /**
     * These hold the clickable views separately because unbind nulls the activity's fields before
     * removing the listeners.
     */
    private View titleTwoView;
    private View loginButtonView;
    private View registerTextView;

    @UiThread
    public SignInActivity_ViewBinding(
            SignInActivity target, View source) {
        this.target = target;

        target.activityLoginTitle1 = Utils.findRequiredViewAsType(source,
                R.id.activity_login_title1, "field 'activityLoginTitle1'", TextView.class);
        // A view that is both a field and a click source is found first and cast separately, so
        // the one view serves both. The description string names both uses for the error reported
        // when the id is missing.
        View titleTwo = Utils.findRequiredView(source,
                R.id.activity_login_title2, "field 'activityLoginTitle2' and method 'onViewClicked'");
        target.activityLoginTitle2 = Utils.castView(titleTwo,
                R.id.activity_login_title2, "field 'activityLoginTitle2'", TextView.class);

        titleTwoView = titleTwo;
        // The debouncing listener suppresses rapid repeat clicks, and onViewClicked applies
        // ViewUtils.isThrottled on top of that.
        titleTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.activityLoginTip = Utils.findRequiredViewAsType(source,
                R.id.activity_login_tip, "field 'activityLoginTip'", TextView.class);
        target.edt_mobile = Utils.findRequiredViewAsType(source,
                R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
        target.edt_password = Utils.findRequiredViewAsType(source,
                R.id.edt_password, "field 'edt_password'", ClearEditText.class);

        // The login button uses the same find-then-cast pattern. Its clicks reach onViewClicked's
        // login branch.
        View loginButton = Utils.findRequiredView(source,
                R.id.activity_login_button, "field 'btn_signIn' and method 'onViewClicked'");
        target.btn_signIn = Utils.castView(loginButton,
                R.id.activity_login_button, "field 'btn_signIn'", Button.class);

        loginButtonView = loginButton;
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The register text is bound and listened to even though onCreate hides it.
        View registerText = Utils.findRequiredView(source,
                R.id.activity_login_register_text, "field 'activityLoginRegisterText' and method 'onViewClicked'");
        target.activityLoginRegisterText = Utils.castView(registerText,
                R.id.activity_login_register_text, "field 'activityLoginRegisterText'", TextView.class);

        registerTextView = registerText;
        registerText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper @Override
    public void unbind() {
        SignInActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views past unbind.
        target.activityLoginTitle1 = null;
        target.activityLoginTitle2 = null;
        target.activityLoginTip = null;
        target.edt_mobile = null;
        target.edt_password = null;
        target.btn_signIn = null;
        target.activityLoginRegisterText = null;

        // The stored views are used because the target's fields are already null. Removing the
        // listeners drops their references to the target.
        titleTwoView.setOnClickListener(null);
        titleTwoView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        registerTextView.setOnClickListener(null);
        registerTextView = null;
    }
}
