/*
 * Consumes Boolean values in an RxJava chain. It forwards each one, with a captured DataRepository
 * instance and String key, to a static DataRepository handler.
 */
package com.belvotia.core.data;

import io.reactivex.functions.Consumer;

final class KeyedBooleanConsumer implements Consumer {

    private final DataRepository repository;
    private final String key;

    private KeyedBooleanConsumer(
            DataRepository repository,
            String key) {
        this.repository = repository;
        this.key = key;
    }

    public static Consumer create(
            DataRepository repository,
            String key) {
        return new KeyedBooleanConsumer(
                repository,
                key);
    }

    @Override
    public void accept(Object success) throws Exception {
        // A value that is not a Boolean throws ClassCastException before the handler runs.
        DataRepository.access$8200(
                this.repository,
                this.key,
                (Boolean) success);
    }
}
