/*
 * Pairs a fixed String key with every BaseResponse it consumes and forwards both to a static
 * DataRepository handler, as an RxJava Consumer.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class KeyedBaseResponseConsumer implements Consumer {

    private final String key;

    private KeyedBaseResponseConsumer(String key) {
        this.key = key;
    }

    /**
     * Each call makes a new instance.
     */
    public static Consumer create(String key) {
        return new KeyedBaseResponseConsumer(key);
    }

    @Override
    public void accept(Object baseResponse) throws Exception {
        DataRepository.access$11400(this.key, (BaseResponse) baseResponse);
    }
}
