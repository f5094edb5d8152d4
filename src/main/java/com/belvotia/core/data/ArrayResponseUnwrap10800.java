/*
 * Wraps DataRepository.access$10800 as an RxJava Function: apply casts each item to ArrayResponse
 * and returns that method's result unchanged.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrap10800 implements Function {
  /**
   * One stateless instance, shared by every getInstance call.
   */
  private static final ArrayResponseUnwrap10800 instance =
      new ArrayResponseUnwrap10800();

  private ArrayResponseUnwrap10800() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$10800((ArrayResponse)response);
  }
}
