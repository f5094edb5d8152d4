/*
 * Wraps a static DataRepository helper over ObjectResponse as one reusable, stateless RxJava
 * Function handed out by instance().
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseSizeMapper implements Function {

    private static final ObjectResponseSizeMapper INSTANCE =
            new ObjectResponseSizeMapper();

    private ObjectResponseSizeMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntry) throws Exception {
        // The input must be an ObjectResponse, whatever the parameter is named.
        return DataRepository.access$15300((ObjectResponse) objectEntry);
    }
}
