/*
 * Exposes DataRepository.access$14700 as an RxJava Function whose apply takes an ObjectResponse
 * and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap14700 implements Function {
  /**
   * One instance, created once and returned by every getInstance call.
   */
  private static final ObjectResponseUnwrap14700 instance =
      new ObjectResponseUnwrap14700();

  private ObjectResponseUnwrap14700() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$14700((ObjectResponse)response);
  }
}
