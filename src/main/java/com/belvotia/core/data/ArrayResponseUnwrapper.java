/*
 * Wraps a static DataRepository helper applied to an ArrayResponse as an RxJava Function, with one
 * stateless instance shared by all callers.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseUnwrapper implements Function {

    private static final ArrayResponseUnwrapper INSTANCE =
            new ArrayResponseUnwrapper();

    private ArrayResponseUnwrapper() {
    }

    public static Function instance() {
        // Returns the same object on every call.
        return INSTANCE;
    }

    @Override
    public Object apply(Object arrayResponse) throws Exception {
        return DataRepository.access$13600((ArrayResponse) arrayResponse);
    }
}
