/*
 * Turns DataRepository.access$12100 into a reusable RxJava Function that casts its input to
 * ObjectResponse and returns the method's value.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap12100 implements Function {
  /**
   * Holds no state, so this single instance serves all callers.
   */
  private static final ObjectResponseUnwrap12100 instance =
      new ObjectResponseUnwrap12100();

  private ObjectResponseUnwrap12100() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$12100((ObjectResponse)response);
  }
}
