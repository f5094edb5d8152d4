/*
 * Singleton RxJava Function that forwards each ArrayResponse to DataRepository.access$6000 and
 * returns its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrap6000 implements Function {
  /**
   * Created once at class load; getInstance returns this same object every time.
   */
  private static final ArrayResponseUnwrap6000 instance =
      new ArrayResponseUnwrap6000();

  private ArrayResponseUnwrap6000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$6000((ArrayResponse)response);
  }
}
