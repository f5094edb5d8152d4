/*
 * Singleton RxJava Function forwarding each BaseResponse to DataRepository.access$13300 and
 * returning its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseUnwrap13300 implements Function {
  /**
   * Created once when the class loads; getInstance returns this same object on each call.
   */
  private static final BaseResponseUnwrap13300 instance =
      new BaseResponseUnwrap13300();

  private BaseResponseUnwrap13300() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$13300((BaseResponse)response);
  }
}
