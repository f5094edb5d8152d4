/*
 * Exposes DataRepository.access$11600 as an RxJava Function taking an ObjectResponse and returning
 * whatever that method produces.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap11600 implements Function {
  private static final ObjectResponseUnwrap11600 instance =
      new ObjectResponseUnwrap11600();

  private ObjectResponseUnwrap11600() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Any other item type throws ClassCastException at this cast.
    return DataRepository.access$11600((ObjectResponse)response);
  }
}
