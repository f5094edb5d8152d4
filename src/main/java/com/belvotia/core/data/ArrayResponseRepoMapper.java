/*
 * Binds one DataRepository to a Function that hands each ArrayResponse to a static DataRepository
 * helper together with that repository.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Function;

final class ArrayResponseRepoMapper implements Function {

    /**
     * Captured at creation because the helper is static and needs the instance passed in
     * explicitly.
     */
    private final DataRepository repository;

    private ArrayResponseRepoMapper(DataRepository repository) {
        this.repository = repository;
    }

    public static Function create(DataRepository repository) {
        return new ArrayResponseRepoMapper(repository);
    }

    @Override
    public Object apply(Object arrayResponse) throws Exception {
        return DataRepository.access$6700(
                this.repository,
                (ArrayResponse) arrayResponse);
    }
}
