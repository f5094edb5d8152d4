/*
 * Exposes a static DataRepository helper over PageResponse as a shared RxJava Function without
 * state.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseTotalMapper implements Function {

    private static final PageResponseTotalMapper INSTANCE =
            new PageResponseTotalMapper();

    private PageResponseTotalMapper() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object pageResponse) throws Exception {
        // Input of the wrong type throws ClassCastException before the helper runs.
        return DataRepository.access$13100((PageResponse) pageResponse);
    }
}
