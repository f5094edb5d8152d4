/*
 * Adapts DataRepository.access$12300 to RxJava's Consumer, casting each received item to
 * BaseResponse before passing it along.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseConsume12300 implements Consumer {
  /**
   * Single shared instance; the class holds no per-call state.
   */
  private static final BaseResponseConsume12300 instance =
      new BaseResponseConsume12300();

  private BaseResponseConsume12300() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object response) throws Exception {
    DataRepository.access$12300((BaseResponse)response);
  }
}
