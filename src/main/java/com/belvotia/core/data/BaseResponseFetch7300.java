/*
 * RxJava Function that captures a key string and, for each BaseResponse, returns
 * DataRepository.access$7300 applied to that key and response.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class BaseResponseFetch7300 implements Function {
  private final String key;

  private BaseResponseFetch7300(String key) {
    this.key = key;
  }

  /**
   * Builds a new instance per call, one per key.
   */
  public static Function create(String key) {
    return new BaseResponseFetch7300(key);
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$7300(key, (BaseResponse)response);
  }
}
