/*
 * Turns an ArrayResponse into whatever a static DataRepository helper returns, packaged as one
 * shared, stateless RxJava Function.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseListMapper implements Function {

    private static final ArrayResponseListMapper INSTANCE =
            new ArrayResponseListMapper();

    private ArrayResponseListMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arrayResponse) throws Exception {
        // Input of any other type throws ClassCastException, which reaches the stream as an error.
        return DataRepository.access$12800((ArrayResponse) arrayResponse);
    }
}
