/*
 * Connects ForgetPasswordActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id and assigns it to the target's field. The three clickable
 * views share one path, a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * reverses all of this and may run only once.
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

import cn.alviro.xui.widget.button.CountDownButton;
import cn.alviro.xui.widget.input.CustomEditText;

import com.daltaria.orangeteacher.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private ForgetPasswordActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View titleRightView;

  private View countButtonView;

  private View nextButtonView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // and the message names the field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.activity_login_title1, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_title2, "field 'txt_right' and method 'onViewClicked'");
    target.txt_right = Utils.castView(view, R.id.activity_login_title2, "field 'txt_right'", TextView.class);
    titleRightView = view;
    // Each click passes through this debouncing listener and then through the activity's own
    // throttle check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txt_prompt = Utils.findRequiredViewAsType(source, R.id.activity_login_tip, "field 'txt_prompt'", TextView.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_edit, "field 'edt_mobile'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_count_button, "field 'btn_count' and method 'onViewClicked'");
    target.btn_count = Utils.castView(view, R.id.activity_register_count_button, "field 'btn_count'", CountDownButton.class);
    countButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.activity_register_number_edit, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_next_button, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.activity_next_button, "field 'btn_next'", Button.class);
    nextButtonView = view;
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
    ForgetPasswordActivity target = this.target;
    // A second call to unbind fails here instead of dereferencing the views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_right = null;
    target.txt_prompt = null;
    target.edt_mobile = null;
    target.btn_count = null;
    target.edt_code = null;
    target.btn_next = null;

    // Listeners are removed so these views no longer hold a reference back to the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    countButtonView.setOnClickListener(null);
    countButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
