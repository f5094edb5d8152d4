/*
 * Forwards each view click to SchoolCameraDevicesListActivity.access$4600. It passes the clicked
 * view along with the activity captured by create, and keeps no other state.
 */
package com.daltaria.orangeteacher.activity;

import android.view.View;

final class CameraViewClickListener implements View.OnClickListener {
  private final SchoolCameraDevicesListActivity activity;

  private CameraViewClickListener(SchoolCameraDevicesListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    SchoolCameraDevicesListActivity.access$4600(activity, view);
  }

  public static View.OnClickListener create(SchoolCameraDevicesListActivity activity) {
    return new CameraViewClickListener(activity);
  }
}
