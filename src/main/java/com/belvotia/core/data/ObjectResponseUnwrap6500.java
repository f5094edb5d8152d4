/*
 * Lets DataRepository.access$6500 stand in where an RxJava Function is expected; apply casts to
 * ObjectResponse and returns the result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap6500 implements Function {
  private static final ObjectResponseUnwrap6500 instance =
      new ObjectResponseUnwrap6500();

  private ObjectResponseUnwrap6500() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Any other input type throws ClassCastException here.
    return DataRepository.access$6500((ObjectResponse)response);
  }
}
