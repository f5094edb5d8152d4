/*
 * Forwards each PageEntity to a static DataRepository handler, as an RxJava Consumer with one
 * shared, stateless instance.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Consumer;

final class PageEntityConsumer implements Consumer {

    private static final PageEntityConsumer INSTANCE = new PageEntityConsumer();

    private PageEntityConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object pageEntity) throws Exception {
        // Nothing is returned, so any effects come from the handler.
        DataRepository.access$7900((PageEntity) pageEntity);
    }
}
