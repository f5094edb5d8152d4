/*
 * Wraps DataRepository.access$10000 as an RxJava Function: apply casts each item to PageResponse
 * and returns that method's result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseUnwrap10000 implements Function {
  /**
   * One stateless instance, shared by every getInstance caller.
   */
  private static final PageResponseUnwrap10000 instance =
      new PageResponseUnwrap10000();

  private PageResponseUnwrap10000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$10000((PageResponse)response);
  }
}
