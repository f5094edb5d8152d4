/*
 * Wraps DataRepository.access$14900 as an RxJava Function; apply casts its argument to
 * BaseResponse and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap14900 implements Function {
  /**
   * The private constructor leaves this field as the only instance.
   */
  private static final BaseResponseUnwrap14900 instance =
      new BaseResponseUnwrap14900();

  private BaseResponseUnwrap14900() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$14900((BaseResponse)response);
  }
}
