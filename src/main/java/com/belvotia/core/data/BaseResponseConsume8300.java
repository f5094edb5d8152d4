/*
 * RxJava Consumer that binds a DataRepository plus id, type and action strings at creation, then
 * passes them with each BaseResponse to DataRepository.access$8300.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseConsume8300 implements Consumer {
  private final DataRepository service;

  private final String id;

  private final String type;

  private final String action;

  private BaseResponseConsume8300(DataRepository service, String id, String type,
      String action) {
    this.service = service;
    this.id = id;
    this.type = type;
    this.action = action;
  }

  /**
   * Each call builds a new instance; the four captured values stay fixed for its lifetime because
   * the fields are final.
   */
  public static Consumer create(DataRepository service, String id, String type,
      String action) {
    return new BaseResponseConsume8300(service, id, type, action);
  }

  @Override
  public void accept(Object response) throws Exception {
    DataRepository.access$8300(service, id, type, action, (BaseResponse)response);
  }
}
