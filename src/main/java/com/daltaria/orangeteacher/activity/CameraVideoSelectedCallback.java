/*
 * Relays a ChooseVideoFragment selection to SchoolCameraDevicesListActivity.access$4700. It passes
 * the chosen ChooseVideoEntity unchanged, together with the activity supplied to create.
 */
package com.daltaria.orangeteacher.activity;

import com.daltaria.orangeshare.entity.fgq.ChooseVideoEntity;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.choose.ChooseVideoFragment;

final class CameraVideoSelectedCallback implements ChooseVideoFragment.ISelectedItemCallback {
  private final SchoolCameraDevicesListActivity activity;

  private CameraVideoSelectedCallback(SchoolCameraDevicesListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelectedItem(ChooseVideoEntity entity) {
    SchoolCameraDevicesListActivity.access$4700(activity, entity);
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance, typed as the
   * fragment's callback interface.
   */
  public static ChooseVideoFragment.ISelectedItemCallback create(
      SchoolCameraDevicesListActivity activity) {
    return new CameraVideoSelectedCallback(activity);
  }
}
