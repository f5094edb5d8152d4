/*
 * Adapts a static DataRepository handler into an RxJava Consumer of BaseResponse values. The
 * single shared instance carries no state.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class BaseResponseConsumer implements Consumer {

    private static final BaseResponseConsumer INSTANCE = new BaseResponseConsumer();

    private BaseResponseConsumer() {
    }

    public static Consumer instance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object baseResponse) throws Exception {
        // A value of another type throws ClassCastException here.
        DataRepository.access$14500((BaseResponse) baseResponse);
    }
}
