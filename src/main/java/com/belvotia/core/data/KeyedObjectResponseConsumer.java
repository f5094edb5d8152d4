/*
 * Routes each ObjectResponse, together with a bound DataRepository and String key, into a static
 * DataRepository handler, packaged as an RxJava Consumer.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Consumer;

final class KeyedObjectResponseConsumer implements Consumer {

    /**
     * Passed explicitly because the handler is static and cannot reach an instance on its own.
     */
    private final DataRepository repository;
    private final String key;

    private KeyedObjectResponseConsumer(
            DataRepository repository,
            String key) {
        this.repository = repository;
        this.key = key;
    }

    public static Consumer create(
            DataRepository repository,
            String key) {
        return new KeyedObjectResponseConsumer(
                repository,
                key);
    }

    @Override
    public void accept(Object objectResponse) throws Exception {
        // The arguments go in the order repository, key, then response.
        DataRepository.access$10400(
                this.repository,
                this.key,
                (ObjectResponse) objectResponse);
    }
}
