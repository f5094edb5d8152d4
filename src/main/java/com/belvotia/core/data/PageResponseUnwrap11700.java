/*
 * Turns DataRepository.access$11700 into a reusable RxJava Function that casts its input to
 * PageResponse and returns the method's value.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseUnwrap11700 implements Function {
  /**
   * Holds no state, so this single instance serves all callers.
   */
  private static final PageResponseUnwrap11700 instance =
      new PageResponseUnwrap11700();

  private PageResponseUnwrap11700() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$11700((PageResponse)response);
  }
}
