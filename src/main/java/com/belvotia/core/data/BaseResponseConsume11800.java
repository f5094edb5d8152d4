/*
 * RxJava Consumer that hands each BaseResponse to DataRepository.access$11800; any value that
 * method returns is discarded.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseConsume11800 implements Consumer {
  private static final BaseResponseConsume11800 instance =
      new BaseResponseConsume11800();

  private BaseResponseConsume11800() {}

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object response) throws Exception {
    // Items that are not BaseResponse throw ClassCastException before the call.
    DataRepository.access$11800((BaseResponse)response);
  }
}
