/*
 * Binds a DataRepository into an RxJava Function that maps each PageResponse through a static
 * DataRepository helper receiving both.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageResponse;

import io.reactivex.functions.Function;

final class PageResponseRepoMapper implements Function {

    /**
     * Fixed once by create and passed first on every call.
     */
    private final DataRepository repository;

    private PageResponseRepoMapper(DataRepository repository) {
        this.repository = repository;
    }

    public static Function create(DataRepository repository) {
        return new PageResponseRepoMapper(repository);
    }

    @Override
    public Object apply(Object pageResponse) throws Exception {
        return DataRepository.access$6900(
                this.repository,
                (PageResponse) pageResponse);
    }
}
