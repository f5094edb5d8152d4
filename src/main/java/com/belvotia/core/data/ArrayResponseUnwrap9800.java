/*
 * Wraps DataRepository.access$9800 as an RxJava Function; apply casts the incoming item to
 * ArrayResponse and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrap9800 implements Function {
  private static final ArrayResponseUnwrap9800 instance =
      new ArrayResponseUnwrap9800();

  private ArrayResponseUnwrap9800() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // A null item passes the cast and reaches access$9800 as null.
    return DataRepository.access$9800((ArrayResponse)response);
  }
}
