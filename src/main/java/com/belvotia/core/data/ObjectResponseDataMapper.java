/*
 * Wraps a one-argument static DataRepository helper on ObjectResponse as a reusable RxJava
 * Function, so callers pass instance() instead of creating a new object.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseDataMapper implements Function {

    private static final ObjectResponseDataMapper INSTANCE =
            new ObjectResponseDataMapper();

    private ObjectResponseDataMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        // The cast fails at once on a value of the wrong type.
        return DataRepository.access$4600((ObjectResponse) objectResponse);
    }
}
