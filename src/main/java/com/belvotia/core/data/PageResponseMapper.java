/*
 * Wraps a static DataRepository helper on PageResponse as an RxJava Function, exposed through one
 * eagerly created instance.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseMapper implements Function {

    private static final PageResponseMapper INSTANCE = new PageResponseMapper();

    private PageResponseMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object result) throws Exception {
        // Despite its name, the parameter result is the input here.
        return DataRepository.access$13800((PageResponse) result);
    }
}
