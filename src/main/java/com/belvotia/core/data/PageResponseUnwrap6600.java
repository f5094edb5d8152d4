/*
 * Lets DataRepository.access$6600 be used where an RxJava Function is expected, casting each input
 * to PageResponse and returning the result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseUnwrap6600 implements Function {
  private static final PageResponseUnwrap6600 instance =
      new PageResponseUnwrap6600();

  private PageResponseUnwrap6600() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // A null input passes the cast and reaches access$6600 as null.
    return DataRepository.access$6600((PageResponse)response);
  }
}
