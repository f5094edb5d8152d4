/*
 * ItemCallback that carries a List and hands it, with each TrackData item, to
 * DataRepository.access$9600.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.TrackData;

import java.util.List;

import cn.alviro.xui.util.ListUtils.ItemCallback;

final class TrackListAdd9600 implements ItemCallback {
  private final List result;

  private TrackListAdd9600(List result) {
    this.result = result;
  }

  /**
   * Each call creates a new callback; the list reference is stored as given, without copying.
   */
  public static ItemCallback create(List result) {
    return new TrackListAdd9600(result);
  }

  @Override
  public void onItem(Object item) {
    DataRepository.access$9600(result, (TrackData)item);
  }
}
