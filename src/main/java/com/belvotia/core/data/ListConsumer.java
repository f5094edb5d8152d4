/*
 * Passes each List it receives to a static DataRepository handler, as one shared, stateless RxJava
 * Consumer.
 */
package com.belvotia.core.data;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListConsumer implements Consumer {

    private static final ListConsumer INSTANCE = new ListConsumer();

    private ListConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object list) throws Exception {
        // This is a raw List cast, so the elements are not checked here.
        DataRepository.access$8700((List) list);
    }
}
