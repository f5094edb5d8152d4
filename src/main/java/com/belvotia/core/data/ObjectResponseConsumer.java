/*
 * An RxJava Consumer that forwards each ObjectResponse to a static DataRepository handler. It has
 * no fields, so one instance is reused everywhere.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ObjectResponse;

import io.reactivex.functions.Consumer;

final class ObjectResponseConsumer implements Consumer {

    private static final ObjectResponseConsumer INSTANCE =
            new ObjectResponseConsumer();

    private ObjectResponseConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object objectResponse) throws Exception {
        // Returns nothing, so any effects come only from the handler.
        DataRepository.access$4800((ObjectResponse) objectResponse);
    }
}
