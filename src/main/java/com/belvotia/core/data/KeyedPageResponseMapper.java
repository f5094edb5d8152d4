/*
 * Converts each PageResponse, together with a key supplied to create, into the result of a static
 * DataRepository helper, as an RxJava Function.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class KeyedPageResponseMapper implements Function {

    private final String key;

    private KeyedPageResponseMapper(String key) {
        this.key = key;
    }

    public static Function create(String key) {
        return new KeyedPageResponseMapper(key);
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        // The parameter name notwithstanding, the input must be a PageResponse.
        return DataRepository.access$7500(this.key, (PageResponse) objectResponse);
    }
}
