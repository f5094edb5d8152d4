/*
 * Wraps DataRepository.access$11000 as an RxJava Function: apply casts each item to ObjectResponse
 * and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap11000 implements Function {
  /**
   * One stateless instance is shared by every getInstance caller.
   */
  private static final ObjectResponseUnwrap11000 instance =
      new ObjectResponseUnwrap11000();

  private ObjectResponseUnwrap11000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$11000((ObjectResponse)response);
  }
}
