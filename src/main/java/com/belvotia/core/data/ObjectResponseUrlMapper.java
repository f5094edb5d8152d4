/*
 * A shared RxJava Function whose apply casts its input to ObjectResponse and returns what a static
 * DataRepository helper produces from it.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseUrlMapper implements Function {

    private static final ObjectResponseUrlMapper INSTANCE =
            new ObjectResponseUrlMapper();

    private ObjectResponseUrlMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object objectEntry) throws Exception {
        // Exceptions from the helper propagate unchanged.
        return DataRepository.access$15400((ObjectResponse) objectEntry);
    }
}
