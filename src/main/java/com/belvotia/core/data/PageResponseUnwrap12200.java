/*
 * Singleton RxJava Function forwarding each PageResponse to DataRepository.access$12200 and
 * returning its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseUnwrap12200 implements Function {
  /**
   * Built once at class load; getInstance returns this same object on each call.
   */
  private static final PageResponseUnwrap12200 instance =
      new PageResponseUnwrap12200();

  private PageResponseUnwrap12200() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$12200((PageResponse)response);
  }
}
