/*
 * Maps each ObjectResponse, plus a String key captured at construction, through a static
 * DataRepository helper and returns its result, as an RxJava Function.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class KeyedObjectResponseMapper implements Function {

    private final String key;

    private KeyedObjectResponseMapper(String key) {
        this.key = key;
    }

    /**
     * Creates a new instance on each call.
     */
    public static Function create(String key) {
        return new KeyedObjectResponseMapper(key);
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        return DataRepository.access$11200(this.key, (ObjectResponse) objectResponse);
    }
}
