/*
 * Exposes one static DataRepository helper over ObjectResponse as an RxJava Function. The private
 * constructor means INSTANCE is the only object created.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseIdExtractor implements Function {

    private static final ObjectResponseIdExtractor INSTANCE =
            new ObjectResponseIdExtractor();

    private ObjectResponseIdExtractor() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        // Exceptions from the helper propagate out of apply.
        return DataRepository.access$15900((ObjectResponse) objectResponse);
    }
}
