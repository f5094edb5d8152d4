/*
 * Shared ItemCallback whose onItem hands each StatusMessageEntity to DataRepository.access$8500.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.db.StatusMessageEntity;

import cn.alviro.xui.util.ListUtils.ItemCallback;

final class StatusMessageConsume8500 implements ItemCallback {
  private static final StatusMessageConsume8500 instance =
      new StatusMessageConsume8500();

  private StatusMessageConsume8500() {}

  public static ItemCallback getInstance() {
    return instance;
  }

  @Override
  public void onItem(Object item) {
    // An item of another type throws ClassCastException from onItem; a null item is passed on as
    // null.
    DataRepository.access$8500((StatusMessageEntity)item);
  }
}
