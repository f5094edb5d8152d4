/*
 * Passes every BaseResponse it receives to a static DataRepository handler, serving as a shared
 * RxJava Consumer for side effects.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseDismisser implements Consumer {

    private static final BaseResponseDismisser INSTANCE = new BaseResponseDismisser();

    private BaseResponseDismisser() {
    }

    public static Consumer instance() {
        // One instance suffices because accept reads no fields.
        return INSTANCE;
    }

    @Override
    public void accept(Object baseResponse) throws Exception {
        DataRepository.access$15500((BaseResponse) baseResponse);
    }
}
