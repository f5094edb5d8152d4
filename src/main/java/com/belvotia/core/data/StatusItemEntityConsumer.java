/*
 * Feeds each StatusItemEntity to a static DataRepository handler through a single stateless RxJava
 * Consumer.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.db.StatusItemEntity;

import io.reactivex.functions.Consumer;

final class StatusItemEntityConsumer implements Consumer {

    private static final StatusItemEntityConsumer INSTANCE = new StatusItemEntityConsumer();

    private StatusItemEntityConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object statusItemEntity) throws Exception {
        // A value of another type throws ClassCastException here, before the handler runs.
        DataRepository.access$8400(
                (StatusItemEntity)statusItemEntity);
    }
}
