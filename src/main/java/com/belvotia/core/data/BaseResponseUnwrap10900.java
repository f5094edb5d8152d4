/*
 * Wraps DataRepository.access$10900 as an RxJava Function: apply casts each item to BaseResponse
 * and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap10900 implements Function {
  /**
   * One stateless instance is shared by every getInstance caller.
   */
  private static final BaseResponseUnwrap10900 instance =
      new BaseResponseUnwrap10900();

  private BaseResponseUnwrap10900() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$10900((BaseResponse)response);
  }
}
