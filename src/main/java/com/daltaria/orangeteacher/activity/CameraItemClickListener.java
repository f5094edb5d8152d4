/*
 * Turns recycler item clicks into calls to SchoolCameraDevicesListActivity.access$5100, passing
 * the captured activity and the clicked item cast to SchoolCameraItemEntity. Instances come only
 * from create.
 */
package com.daltaria.orangeteacher.activity;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.belvotia.core.data.entity.SchoolCameraItemEntity;

final class CameraItemClickListener implements AbstractRecycleViewHolderAdapter.ItemClickListener {
  private final SchoolCameraDevicesListActivity activity;

  private CameraItemClickListener(SchoolCameraDevicesListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(Object item) {
    // An item that is not a SchoolCameraItemEntity makes this cast throw ClassCastException, so
    // the activity is not called.
    SchoolCameraDevicesListActivity.access$5100(activity, (SchoolCameraItemEntity) item);
  }

  public static AbstractRecycleViewHolderAdapter.ItemClickListener create(
      SchoolCameraDevicesListActivity activity) {
    return new CameraItemClickListener(activity);
  }
}
