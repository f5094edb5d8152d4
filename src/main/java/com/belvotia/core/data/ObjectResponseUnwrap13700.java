/*
 * RxJava Function casting each item to ObjectResponse and returning DataRepository.access$13700
 * applied to it.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap13700 implements Function {
  private static final ObjectResponseUnwrap13700 instance =
      new ObjectResponseUnwrap13700();

  private ObjectResponseUnwrap13700() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Items of another type throw ClassCastException before the call is made.
    return DataRepository.access$13700((ObjectResponse)response);
  }
}
