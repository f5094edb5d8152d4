/*
 * Wraps DataRepository.access$13400 as an RxJava Function; apply casts its argument to
 * ObjectResponse and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap13400 implements Function {
  /**
   * The private constructor leaves this field as the only instance.
   */
  private static final ObjectResponseUnwrap13400 instance =
      new ObjectResponseUnwrap13400();

  private ObjectResponseUnwrap13400() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$13400((ObjectResponse)response);
  }
}
