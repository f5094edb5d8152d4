/*
 * An RxJava Function that applies a static DataRepository helper to each ObjectResponse, using a
 * String key fixed when create is called.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class KeyedObjectResponseExtractor implements Function {

    private final String key;

    private KeyedObjectResponseExtractor(String key) {
        this.key = key;
    }

    public static Function create(String key) {
        return new KeyedObjectResponseExtractor(key);
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        // Whatever the helper returns becomes the mapped value.
        return DataRepository.access$10200(this.key, (ObjectResponse) objectResponse);
    }
}
