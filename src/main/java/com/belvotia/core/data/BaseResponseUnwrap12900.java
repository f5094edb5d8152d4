/*
 * Turns DataRepository.access$12900 into a reusable RxJava Function that casts its input to
 * BaseResponse and returns the method's value.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap12900 implements Function {
  /**
   * Holds no state, so this one instance serves all callers.
   */
  private static final BaseResponseUnwrap12900 instance =
      new BaseResponseUnwrap12900();

  private BaseResponseUnwrap12900() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$12900((BaseResponse)response);
  }
}
