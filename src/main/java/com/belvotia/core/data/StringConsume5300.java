/*
 * Shared ItemCallback that casts each item to String and passes it to DataRepository.access$5300.
 */
package com.belvotia.core.data;

import cn.alviro.xui.util.ListUtils.ItemCallback;

final class StringConsume5300 implements ItemCallback {
  private static final StringConsume5300 instance =
      new StringConsume5300();

  private StringConsume5300() {}

  public static ItemCallback getInstance() {
    return instance;
  }

  @Override
  public void onItem(Object item) {
    // Non-String items throw ClassCastException.
    DataRepository.access$5300((String)item);
  }
}
