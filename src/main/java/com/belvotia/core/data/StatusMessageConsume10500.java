/*
 * ItemCallback that casts each item to StatusMessageEntity and passes it to
 * DataRepository.access$10500, returning nothing to its caller.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.db.StatusMessageEntity;

import cn.alviro.xui.util.ListUtils.ItemCallback;

final class StatusMessageConsume10500 implements ItemCallback {
  /**
   * Stateless, so one instance serves every getInstance call.
   */
  private static final StatusMessageConsume10500 instance =
      new StatusMessageConsume10500();

  private StatusMessageConsume10500() {}

  public static ItemCallback getInstance() {
    return instance;
  }

  @Override
  public void onItem(Object item) {
    DataRepository.access$10500((StatusMessageEntity)item);
  }
}
