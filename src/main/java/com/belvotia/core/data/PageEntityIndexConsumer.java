/*
 * An RxJava Consumer that passes a fixed int, set by create, with each PageEntity to a static
 * DataRepository handler.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Consumer;

final class PageEntityIndexConsumer implements Consumer {

    /**
     * The field is final, so one consumer always supplies the same value.
     */
    private final int index;

    private PageEntityIndexConsumer(int index) {
        this.index = index;
    }

    public static Consumer create(int index) {
        return new PageEntityIndexConsumer(index);
    }

    @Override
    public void accept(Object pageEntity) throws Exception {
        DataRepository.access$7700(this.index, (PageEntity) pageEntity);
    }
}
