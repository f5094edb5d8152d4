/*
 * Lets DataRepository.access$13000 be used where an RxJava Function is expected, casting each
 * input to ObjectResponse and returning the result.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUnwrap13000 implements Function {
  private static final ObjectResponseUnwrap13000 instance =
      new ObjectResponseUnwrap13000();

  private ObjectResponseUnwrap13000() {}

  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object response) throws Exception {
    // A null input passes the cast and reaches access$13000 as null.
    return DataRepository.access$13000((ObjectResponse)response);
  }
}
