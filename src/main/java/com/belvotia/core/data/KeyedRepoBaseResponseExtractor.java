/*
 * An RxJava Function that returns what a static DataRepository helper produces from a bound
 * repository, a fixed key and each incoming BaseResponse.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Function;

final class KeyedRepoBaseResponseExtractor implements Function {

    /**
     * Both fields are final and set once, so every apply call uses the same pair.
     */
    private final DataRepository repository;
    private final String key;

    private KeyedRepoBaseResponseExtractor(
            DataRepository repository,
            String key) {
        this.repository = repository;
        this.key = key;
    }

    public static Function create(
            DataRepository repository,
            String key) {
        return new KeyedRepoBaseResponseExtractor(
                repository,
                key);
    }

    @Override
    public Object apply(Object baseResponse) throws Exception {
        return DataRepository.access$7000(
                this.repository,
                this.key,
                (BaseResponse) baseResponse);
    }
}
