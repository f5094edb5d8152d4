/*
 * A Runnable that calls SettingActivity.access$4700 on the activity captured by create each time
 * it runs, and holds no other state.
 */
package com.daltaria.orangeteacher.activity;

final class SettingSecondTask implements Runnable {
  private final SettingActivity activity;

  private SettingSecondTask(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SettingActivity.access$4700(activity);
  }

  public static Runnable create(SettingActivity activity) {
    return new SettingSecondTask(activity);
  }
}
