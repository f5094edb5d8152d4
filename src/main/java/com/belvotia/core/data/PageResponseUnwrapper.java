/*
 * Maps each PageResponse to the result of a static DataRepository helper, as a single RxJava
 * Function reused by all callers.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseUnwrapper implements Function {

    private static final PageResponseUnwrapper INSTANCE = new PageResponseUnwrapper();

    private PageResponseUnwrapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object pageResponse) throws Exception {
        // Exceptions from the helper propagate out of apply.
        return DataRepository.access$15100((PageResponse) pageResponse);
    }
}
