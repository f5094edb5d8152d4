/*
 * Maps ObjectResponse values through a static DataRepository helper. The eager single instance
 * means no new object is allocated for each use.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseStatusMapper implements Function {

    private static final ObjectResponseStatusMapper INSTANCE =
            new ObjectResponseStatusMapper();

    private ObjectResponseStatusMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntity) throws Exception {
        // Input that is not an ObjectResponse throws ClassCastException into the stream.
        return DataRepository.access$16500((ObjectResponse) objectEntity);
    }
}
