/*
 * Feeds each emitted BaseResponse to a static DataRepository handler through a stateless RxJava
 * Consumer that returns nothing.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseCompleter implements Consumer {

    private static final BaseResponseCompleter INSTANCE = new BaseResponseCompleter();

    private BaseResponseCompleter() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object baseResponse) throws Exception {
        // Exceptions from the cast or the handler propagate out of accept.
        DataRepository.access$13900((BaseResponse) baseResponse);
    }
}
