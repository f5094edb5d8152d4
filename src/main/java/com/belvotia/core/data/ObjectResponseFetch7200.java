/*
 * RxJava Function bound at creation to a DataRepository, an id and a requestType; apply forwards
 * them with the ObjectResponse to DataRepository.access$7200 and returns the result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseFetch7200 implements Function {
  private final DataRepository service;

  private final String id;

  private final String requestType;

  private ObjectResponseFetch7200(DataRepository service, String id, String requestType) {
    this.service = service;
    this.id = id;
    this.requestType = requestType;
  }

  public static Function create(DataRepository service, String id, String requestType) {
    return new ObjectResponseFetch7200(service, id, requestType);
  }

  @Override
  public Object apply(Object response) throws Exception {
    // id and requestType are both String, so swapping them would still compile; keep this argument
    // order.
    return DataRepository.access$7200(service, id, requestType, (ObjectResponse)response);
  }
}
