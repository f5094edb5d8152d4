/*
 * Applies a static DataRepository helper to each ObjectResponse, packaged as an RxJava Function
 * with one eagerly created, stateless instance.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseMessageMapper implements Function {

    private static final ObjectResponseMessageMapper INSTANCE =
            new ObjectResponseMessageMapper();

    private ObjectResponseMessageMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntity) throws Exception {
        // Input of the wrong type fails at this cast.
        return DataRepository.access$16300((ObjectResponse) objectEntity);
    }
}
