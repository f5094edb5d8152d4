/*
 * Delivers each BaseResponse to a static DataRepository handler through a stateless RxJava
 * Consumer shared by all callers.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseNotifier implements Consumer {

    private static final BaseResponseNotifier INSTANCE = new BaseResponseNotifier();

    private BaseResponseNotifier() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object baseResponse) throws Exception {
        // The cast comes first, so a value of the wrong type fails before the handler runs.
        DataRepository.access$14200((BaseResponse) baseResponse);
    }
}
