/*
 * Hands ErrorCallback failures to ModifyUserPasswordActivity.access$4700. It passes the activity
 * given to create plus the failure code and message exactly as received.
 */
package com.daltaria.orangeteacher.activity;

import com.daltaria.orangeshare.callback.ErrorCallback;

final class ModifyPasswordErrorCallback implements ErrorCallback {
  private final ModifyUserPasswordActivity activity;

  private ModifyPasswordErrorCallback(ModifyUserPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int code, String message) {
    ModifyUserPasswordActivity.access$4700(activity, code, message);
  }

  public static ErrorCallback create(ModifyUserPasswordActivity activity) {
    return new ModifyPasswordErrorCallback(activity);
  }
}
