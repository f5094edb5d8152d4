/*
 * Hands each consumed BaseResponse to a static DataRepository handler, along with a DataRepository
 * instance and a String key that are both captured when create is called.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class KeyedRepoBaseResponseConsumer implements Consumer {

    /**
     * Kept so that the static handler receives this specific repository on every call.
     */
    private final DataRepository repository;
    private final String key;

    private KeyedRepoBaseResponseConsumer(
            DataRepository repository,
            String key) {
        this.repository = repository;
        this.key = key;
    }

    public static Consumer create(
            DataRepository repository,
            String key) {
        return new KeyedRepoBaseResponseConsumer(
                repository,
                key);
    }

    @Override
    public void accept(Object baseResponse) throws Exception {
        DataRepository.access$11300(
                this.repository,
                this.key,
                (BaseResponse) baseResponse);
    }
}
