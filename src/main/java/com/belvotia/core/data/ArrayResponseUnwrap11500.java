/*
 * Exposes DataRepository.access$11500 as an RxJava Function whose apply takes an ArrayResponse and
 * returns whatever that method produces.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrap11500 implements Function {
  private static final ArrayResponseUnwrap11500 instance =
      new ArrayResponseUnwrap11500();

  private ArrayResponseUnwrap11500() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // An item of any other type throws ClassCastException here.
    return DataRepository.access$11500((ArrayResponse)response);
  }
}
