/*
 * RxJava Function that passes a captured List and each BaseResponse to DataRepository.access$7600,
 * returning its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import java.util.List;

import io.reactivex.functions.Function;

final class ListBaseResponseApply7600 implements Function {
  /**
   * Stores the caller's list reference, not a copy; every apply passes that same list.
   */
  private final List result;

  private ListBaseResponseApply7600(List result) {
    this.result = result;
  }

  public static Function create(List result) {
    return new ListBaseResponseApply7600(result);
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$7600(result, (BaseResponse)response);
  }
}
