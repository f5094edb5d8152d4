/*
 * Wraps DataRepository.access$14300 as an RxJava Function: apply casts each item to ObjectResponse
 * and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap14300 implements Function {
  private static final ObjectResponseUnwrap14300 instance =
      new ObjectResponseUnwrap14300();

  private ObjectResponseUnwrap14300() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Non-ObjectResponse input throws ClassCastException at this cast.
    return DataRepository.access$14300((ObjectResponse)response);
  }
}
