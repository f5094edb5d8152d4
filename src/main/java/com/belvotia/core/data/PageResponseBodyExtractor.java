/*
 * Applies a static DataRepository helper to each PageResponse and returns its result, as a single
 * shared RxJava Function.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseBodyExtractor implements Function {

    private static final PageResponseBodyExtractor INSTANCE = new PageResponseBodyExtractor();

    private PageResponseBodyExtractor() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object pageResponse) throws Exception {
        // Input of the wrong type fails at this cast.
        return DataRepository.access$14400((PageResponse) pageResponse);
    }
}
