/*
 * Turns DataRepository.access$12000 into a reusable RxJava Function; apply casts its argument to
 * ArrayResponse and hands back the method's return value.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrap12000 implements Function {
  /**
   * Holds no state, so one instance serves all callers.
   */
  private static final ArrayResponseUnwrap12000 instance =
      new ArrayResponseUnwrap12000();

  private ArrayResponseUnwrap12000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$12000((ArrayResponse)response);
  }
}
