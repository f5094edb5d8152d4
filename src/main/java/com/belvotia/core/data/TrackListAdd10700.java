/*
 * ItemCallback bound to a List; each onItem passes that list and the item, cast to TrackData, to
 * DataRepository.access$10700.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.response.TrackData;

import java.util.List;

import cn.alviro.xui.util.ListUtils.ItemCallback;

final class TrackListAdd10700 implements ItemCallback {
  /**
   * Holds the caller's list itself, not a copy.
   */
  private final List result;

  private TrackListAdd10700(List result) {
    this.result = result;
  }

  public static ItemCallback create(List result) {
    return new TrackListAdd10700(result);
  }

  @Override
  public void onItem(Object item) {
    DataRepository.access$10700(result, (TrackData)item);
  }
}
