/*
 * Singleton RxJava Function that forwards each ObjectResponse to DataRepository.access$15000 and
 * returns its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap15000 implements Function {
  private static final ObjectResponseUnwrap15000 instance =
      new ObjectResponseUnwrap15000();

  private ObjectResponseUnwrap15000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // A null item survives the cast and is passed to access$15000 as null.
    return DataRepository.access$15000((ObjectResponse)response);
  }
}
