/*
 * Turns a ListUtils item callback into a call to SchoolCameraDevicesListActivity.access$4800. It
 * passes the activity captured by create and the item cast to SchoolCameraDistrictEntity.
 */
package com.daltaria.orangeteacher.activity;

import com.belvotia.core.data.entity.SchoolCameraDistrictEntity;

import cn.alviro.xui.util.ListUtils;

final class CameraDistrictItemCallback implements ListUtils.ItemCallback {
  private final SchoolCameraDevicesListActivity activity;

  private CameraDistrictItemCallback(SchoolCameraDevicesListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItem(Object item) {
    // If the list delivers any other item type, the cast throws ClassCastException before the
    // activity is reached.
    SchoolCameraDevicesListActivity.access$4800(activity, (SchoolCameraDistrictEntity) item);
  }

  public static ListUtils.ItemCallback create(SchoolCameraDevicesListActivity activity) {
    return new CameraDistrictItemCallback(activity);
  }
}
