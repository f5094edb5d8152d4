/*
 * Wraps DataRepository.access$10300 as an RxJava Consumer: accept casts each item to BaseResponse
 * and passes it on, returning nothing.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseConsume10300 implements Consumer {
  /**
   * Stateless, so one shared instance suffices.
   */
  private static final BaseResponseConsume10300 instance =
      new BaseResponseConsume10300();

  private BaseResponseConsume10300() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object response) throws Exception {
    DataRepository.access$10300((BaseResponse)response);
  }
}
