/*
 * Provides a single stateless RxJava Function that maps each ObjectResponse to the result of a
 * static DataRepository helper.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseNameMapper implements Function {

    private static final ObjectResponseNameMapper INSTANCE =
            new ObjectResponseNameMapper();

    private ObjectResponseNameMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntry) throws Exception {
        // Any exception from the cast or the helper leaves apply unchanged.
        return DataRepository.access$15600((ObjectResponse) objectEntry);
    }
}
