/*
 * Wraps a static DataRepository helper that takes a String key and an ObjectResponse as an RxJava
 * Function, with the key fixed per instance.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class KeyedObjectResponseValueMapper implements Function {

    private final String key;

    private KeyedObjectResponseValueMapper(String key) {
        this.key = key;
    }

    public static Function create(String key) {
        return new KeyedObjectResponseValueMapper(key);
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        // Input of the wrong type fails this cast.
        return DataRepository.access$7400(this.key, (ObjectResponse) objectResponse);
    }
}
