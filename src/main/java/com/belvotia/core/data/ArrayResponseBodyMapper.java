/*
 * Exposes a static DataRepository conversion of an ArrayResponse as a reusable RxJava Function.
 * Its single instance keeps no state, so every stream can share it.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseBodyMapper implements Function {

    private static final ArrayResponseBodyMapper INSTANCE =
            new ArrayResponseBodyMapper();

    private ArrayResponseBodyMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arrayResponse) throws Exception {
        // Input of any other type fails this cast with ClassCastException.
        return DataRepository.access$13200((ArrayResponse) arrayResponse);
    }
}
