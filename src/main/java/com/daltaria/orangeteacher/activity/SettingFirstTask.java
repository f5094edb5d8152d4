/*
 * A Runnable that calls SettingActivity.access$4800 on the activity captured by create each time
 * it runs, and holds no other state.
 */
package com.daltaria.orangeteacher.activity;

final class SettingFirstTask implements Runnable {
  private final SettingActivity activity;

  private SettingFirstTask(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SettingActivity.access$4800(activity);
  }

  public static Runnable create(SettingActivity activity) {
    return new SettingFirstTask(activity);
  }
}
