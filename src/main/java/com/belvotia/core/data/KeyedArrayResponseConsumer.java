/*
 * An RxJava Consumer that hands each ArrayResponse, along with a String key captured by create, to
 * a static DataRepository handler.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;

import io.reactivex.functions.Consumer;

final class KeyedArrayResponseConsumer implements Consumer {

    private final String key;

    private KeyedArrayResponseConsumer(String key) {
        this.key = key;
    }

    public static Consumer create(String key) {
        return new KeyedArrayResponseConsumer(key);
    }

    @Override
    public void accept(Object arrayResponse) throws Exception {
        // The key is forwarded as given, with no check here, even when it is null.
        DataRepository.access$8600(this.key, (ArrayResponse) arrayResponse);
    }
}
