/*
 * Turns DataRepository.access$5100 into a reusable RxJava Function that casts each input to
 * ObjectResponse and returns that method's value.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap5100 implements Function {
  /**
   * No fields, so this single shared instance carries no state.
   */
  private static final ObjectResponseUnwrap5100 instance =
      new ObjectResponseUnwrap5100();

  private ObjectResponseUnwrap5100() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$5100((ObjectResponse)response);
  }
}
