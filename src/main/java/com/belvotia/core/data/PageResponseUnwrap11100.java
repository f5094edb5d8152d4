/*
 * Exposes DataRepository.access$11100 as an RxJava Function taking a PageResponse and returning
 * whatever that method produces.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseUnwrap11100 implements Function {
  private static final PageResponseUnwrap11100 instance =
      new PageResponseUnwrap11100();

  private PageResponseUnwrap11100() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // Any other item type throws ClassCastException at this cast.
    return DataRepository.access$11100((PageResponse)response);
  }
}
