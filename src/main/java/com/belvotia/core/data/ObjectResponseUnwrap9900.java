/*
 * Wraps DataRepository.access$9900 as an RxJava Function: apply casts each item to ObjectResponse
 * and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap9900 implements Function {
  /**
   * One stateless instance, shared by all getInstance callers.
   */
  private static final ObjectResponseUnwrap9900 instance =
      new ObjectResponseUnwrap9900();

  private ObjectResponseUnwrap9900() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$9900((ObjectResponse)response);
  }
}
