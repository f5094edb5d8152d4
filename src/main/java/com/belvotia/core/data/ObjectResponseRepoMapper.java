/*
 * Binds a DataRepository instance into an RxJava Function that maps each ObjectResponse through a
 * static DataRepository helper taking both.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Function;

final class ObjectResponseRepoMapper implements Function {

    /**
     * Fixed at creation and passed as the helper's first argument on every call.
     */
    private final DataRepository repository;

    private ObjectResponseRepoMapper(DataRepository repository) {
        this.repository = repository;
    }

    public static Function create(DataRepository repository) {
        return new ObjectResponseRepoMapper(repository);
    }

    @Override
    public Object apply(Object objectResponse) throws Exception {
        return DataRepository.access$6800(
                this.repository,
                (ObjectResponse) objectResponse);
    }
}
