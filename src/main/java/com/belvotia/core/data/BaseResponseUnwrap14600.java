/*
 * Lets DataRepository.access$14600 be used where an RxJava Function is expected, casting each
 * input to BaseResponse and returning the result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap14600 implements Function {
  private static final BaseResponseUnwrap14600 instance =
      new BaseResponseUnwrap14600();

  private BaseResponseUnwrap14600() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // A null input passes the cast and reaches access$14600 as null.
    return DataRepository.access$14600((BaseResponse)response);
  }
}
