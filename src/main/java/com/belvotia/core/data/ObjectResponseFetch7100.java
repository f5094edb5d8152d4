/*
 * RxJava Function bound to a DataRepository and a key; apply passes both, plus the item cast to
 * ObjectResponse, to DataRepository.access$7100 and returns its result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseFetch7100 implements Function {
  private final DataRepository service;

  private final String key;

  private ObjectResponseFetch7100(DataRepository service, String key) {
    this.service = service;
    this.key = key;
  }

  /**
   * Each call makes a new instance with its own captured pair.
   */
  public static Function create(DataRepository service, String key) {
    return new ObjectResponseFetch7100(service, key);
  }

  @Override
  public Object apply(Object response) throws Exception {
    return DataRepository.access$7100(service, key, (ObjectResponse)response);
  }
}
