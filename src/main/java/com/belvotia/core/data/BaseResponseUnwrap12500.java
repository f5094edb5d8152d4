/*
 * Exposes DataRepository.access$12500 as an RxJava Function taking a BaseResponse and returning
 * whatever that method produces.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap12500 implements Function {
  private static final BaseResponseUnwrap12500 instance =
      new BaseResponseUnwrap12500();

  private BaseResponseUnwrap12500() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Any other item type throws ClassCastException at this cast.
    return DataRepository.access$12500((BaseResponse)response);
  }
}
