/*
 * Routes input-length changes from an InputLengthWatcher to ForgetPasswordActivity.access$4700. It
 * passes the activity captured by create plus the edited field, its current text and its length.
 */
package com.daltaria.orangeteacher.activity;

import android.widget.EditText;

import cn.alviro.xui.input.InputLengthWatcher;

final class ForgetPasswordInputCallback implements InputLengthWatcher.OnInputContentLengthChangedListener {
  private final ForgetPasswordActivity activity;

  private ForgetPasswordInputCallback(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInputContentLengthChanged(EditText editText, String input, int length) {
    // The arguments go through in the watcher's order with no checks, so any filtering happens in
    // the activity.
    ForgetPasswordActivity.access$4700(activity, editText, input, length);
  }

  public static InputLengthWatcher.OnInputContentLengthChangedListener create(
      ForgetPasswordActivity activity) {
    return new ForgetPasswordInputCallback(activity);
  }
}
