/*
 * Exposes a static DataRepository helper as an RxJava Function from an ObjectResponse to the
 * helper's return value, with one shared instance.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseSummaryMapper implements Function {

    private static final ObjectResponseSummaryMapper INSTANCE =
            new ObjectResponseSummaryMapper();

    private ObjectResponseSummaryMapper() {
    }

    /**
     * Reused everywhere, since apply reads no fields.
     */
    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntity) throws Exception {
        return DataRepository.access$16000((ObjectResponse) objectEntity);
    }
}
