/*
 * Applies a static DataRepository helper to each ObjectResponse and returns its result. A single
 * stateless instance serves all RxJava chains.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseCodeMapper implements Function {

    private static final ObjectResponseCodeMapper INSTANCE =
            new ObjectResponseCodeMapper();

    private ObjectResponseCodeMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntity) throws Exception {
        // Despite the parameter name, the value must be an ObjectResponse.
        return DataRepository.access$16400((ObjectResponse) objectEntity);
    }
}
