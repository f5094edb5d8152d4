/*
 * A Runnable that calls SettingActivity.access$5100 on the activity captured by create each time
 * it runs, and holds no other state.
 */
package com.daltaria.orangeteacher.activity;

final class SettingThirdTask implements Runnable {
  private final SettingActivity activity;

  private SettingThirdTask(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SettingActivity.access$5100(activity);
  }

  public static Runnable create(SettingActivity activity) {
    return new SettingThirdTask(activity);
  }
}
