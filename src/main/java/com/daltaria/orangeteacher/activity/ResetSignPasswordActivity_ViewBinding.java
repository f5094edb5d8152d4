/*
 * Connects ResetSignPasswordActivity's annotated fields to the views in a given root view, looking
 * each one up by id and casting it to the declared type. The two clickable views get debouncing
 * click listeners that forward to the activity's onViewClicked. unbind reverses this by nulling
 * the fields and clearing both listeners, and a second call throws.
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

public class ResetSignPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ResetSignPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener from this view after the activity's own field has
   * been nulled.
   */
  private View viewTitleRight;

  private View viewComplete;

  @UiThread
  public ResetSignPasswordActivity_ViewBinding(final ResetSignPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.activity_login_title1, "field 'txt_title'", TextView.class);
    // A single lookup serves both the field and the click listener, so the error text names both
    // uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.activity_login_title2, "field 'txt_right' and method 'onViewClicked'");
    target.txt_right = Utils.castView(view, R.id.activity_login_title2, "field 'txt_right'", TextView.class);
    viewTitleRight = view;
    // The debouncing listener drops clicks that come too close together before they reach
    // onViewClicked, in addition to the activity's own throttle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_prompt = Utils.findRequiredViewAsType(source, R.id.activity_login_tip, "field 'txt_prompt'", TextView.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.activity_reset_password_edit, "field 'txt_password'", ClearEditText.class);
    target.txt_confirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_reset_password_again_edit, "field 'txt_confirmPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.activity_reset_complete, "field 'btn_complete' and method 'onViewClicked'");
    target.btn_complete = Utils.castView(view, R.id.activity_reset_complete, "field 'btn_complete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetSignPasswordActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the listener views, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_right = null;
    target.txt_prompt = null;
    target.txt_password = null;
    target.txt_confirmPassword = null;
    target.btn_complete = null;

    // Listeners are detached so the views stop referring back to the activity after unbind.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
