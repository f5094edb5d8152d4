/*
 * Lets DataRepository.access$12400 be passed where an RxJava Function is expected, casting each
 * input to ArrayResponse and returning the method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrap12400 implements Function {
  private static final ArrayResponseUnwrap12400 instance =
      new ArrayResponseUnwrap12400();

  private ArrayResponseUnwrap12400() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // The cast requires an ArrayResponse; anything else throws ClassCastException.
    return DataRepository.access$12400((ArrayResponse)response);
  }
}
