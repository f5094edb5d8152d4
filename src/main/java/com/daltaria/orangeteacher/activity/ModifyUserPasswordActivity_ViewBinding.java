/*
 * Binds the password screen's views to the activity's fields and routes clicks on the title's
 * right text and on the complete button to onViewClicked through debouncing listeners. The
 * constructor looks up each required view by id and fails with a message naming the field if one
 * is missing or of the wrong type. It keeps both clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.daltaria.orangeteacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alviro.xui.widget.input.ClearEditText;

import com.daltaria.orangeteacher.R;

public class ModifyUserPasswordActivity_ViewBinding implements Unbinder {
    private ModifyUserPasswordActivity target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View txtRightView;

    private View btnCompleteView;

    @UiThread
    public ModifyUserPasswordActivity_ViewBinding(final ModifyUserPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.activity_login_title1, "field 'txt_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_login_title2, "field 'txt_right' and method 'onViewClicked'");
        // One lookup serves both the field and the click listener; the cast checks the view is a
        // TextView.
        target.txt_right = Utils.castView(view, R.id.activity_login_title2, "field 'txt_right'", TextView.class);
        txtRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txt_prompt = Utils.findRequiredViewAsType(source, R.id.activity_login_tip, "field 'txt_prompt'", TextView.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.activity_reset_password_edit, "field 'edit_password'", ClearEditText.class);
        target.edt_confirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_reset_password_again_edit, "field 'edt_confirmPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.activity_reset_complete, "field 'btn_complete' and method 'onViewClicked'");
        target.btn_complete = Utils.castView(view, R.id.activity_reset_complete, "field 'btn_complete'", Button.class);
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyUserPasswordActivity target = this.target;
        // target is set to null below, so this guard makes a repeat unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.txt_right = null;
        target.txt_prompt = null;
        target.edit_password = null;
        target.edt_confirmPassword = null;
        target.btn_complete = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        txtRightView.setOnClickListener(null);
        txtRightView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
