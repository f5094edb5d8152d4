/*
 * A shared RxJava Function that hands each PageResponse to a static DataRepository helper and
 * returns what the helper gives back.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseItemsExtractor implements Function {

    private static final PageResponseItemsExtractor INSTANCE =
            new PageResponseItemsExtractor();

    private PageResponseItemsExtractor() {
    }

    /**
     * Returns the same instance every time.
     */
    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object pageResponse) throws Exception {
        // Input that is not a PageResponse throws ClassCastException.
        return DataRepository.access$14100((PageResponse) pageResponse);
    }
}
