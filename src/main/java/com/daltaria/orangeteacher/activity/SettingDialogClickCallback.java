/*
 * Connects a BasicDialogWidget button click to SettingActivity.access$4600. The click carries no
 * arguments, so only the activity captured by create is passed.
 */
package com.daltaria.orangeteacher.activity;

import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;

final class SettingDialogClickCallback implements BasicDialogWidget.ButtonClickCallback {
  private final SettingActivity activity;

  private SettingDialogClickCallback(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick() {
    SettingActivity.access$4600(activity);
  }

  public static BasicDialogWidget.ButtonClickCallback create(SettingActivity activity) {
    return new SettingDialogClickCallback(activity);
  }
}
