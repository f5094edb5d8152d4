/*
 * Singleton RxJava Function forwarding each ObjectResponse to DataRepository.access$12600 and
 * returning its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap12600 implements Function {
  /**
   * Built once at class load; getInstance returns this same object on each call.
   */
  private static final ObjectResponseUnwrap12600 instance =
      new ObjectResponseUnwrap12600();

  private ObjectResponseUnwrap12600() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$12600((ObjectResponse)response);
  }
}
