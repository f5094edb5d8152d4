/*
 * Maps every BaseResponse through a static DataRepository helper that also receives a repository
 * instance and a String key fixed at creation, exposed as an RxJava Function.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class KeyedRepoBaseResponseMapper implements Function {

    private final DataRepository repository;
    private final String key;

    private KeyedRepoBaseResponseMapper(
            DataRepository repository,
            String key) {
        this.repository = repository;
        this.key = key;
    }

    /**
     * Returns a fresh mapper each time.
     */
    public static Function create(
            DataRepository repository,
            String key) {
        return new KeyedRepoBaseResponseMapper(
                repository,
                key);
    }

    @Override
    public Object apply(Object baseResponse) throws Exception {
        // Exceptions thrown by the helper propagate out of apply.
        return DataRepository.access$10100(
                this.repository,
                this.key,
                (BaseResponse) baseResponse);
    }
}
