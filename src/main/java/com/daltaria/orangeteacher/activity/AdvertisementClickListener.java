/*
 * Adapts clicks to an AdvertisementActivity. Each click's view is passed, together with the
 * activity given to create, to AdvertisementActivity.access$4600.
 */
package com.daltaria.orangeteacher.activity;

import android.view.View;

final class AdvertisementClickListener implements View.OnClickListener {
  private final AdvertisementActivity activity;

  private AdvertisementClickListener(AdvertisementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AdvertisementActivity.access$4600(activity, view);
  }

  public static View.OnClickListener create(AdvertisementActivity activity) {
    return new AdvertisementClickListener(activity);
  }
}
