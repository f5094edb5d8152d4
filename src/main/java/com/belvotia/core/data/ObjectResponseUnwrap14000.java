/*
 * Adapts DataRepository.access$14000 to RxJava's Function, so one shared object can unwrap
 * ObjectResponse items by returning that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap14000 implements Function {
  /**
   * Has no fields, so one instance serves all callers.
   */
  private static final ObjectResponseUnwrap14000 instance =
      new ObjectResponseUnwrap14000();

  private ObjectResponseUnwrap14000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$14000((ObjectResponse)response);
  }
}
