/*
 * Exposes a static DataRepository helper over ObjectResponse as an RxJava Function, through one
 * shared instance that holds no state.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseBodyMapper implements Function {

    private static final ObjectResponseBodyMapper INSTANCE =
            new ObjectResponseBodyMapper();

    private ObjectResponseBodyMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        // Input that is not an ObjectResponse throws ClassCastException.
        return DataRepository.access$4700((ObjectResponse) objectResponse);
    }
}
