/*
 * RxJava Function that casts each item to BaseResponse and returns DataRepository.access$6100 of
 * it.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap6100 implements Function {
  private static final BaseResponseUnwrap6100 instance =
      new BaseResponseUnwrap6100();

  private BaseResponseUnwrap6100() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Non-BaseResponse items throw ClassCastException here.
    return DataRepository.access$6100((BaseResponse)response);
  }
}
