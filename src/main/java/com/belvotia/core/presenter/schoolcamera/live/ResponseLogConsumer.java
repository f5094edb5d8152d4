/*
 * Shared stateless consumer that passes each BaseResponse to the static
 * CameraLivePresenterImpl.logResponse; one instance serves every subscriber because it keeps no
 * fields.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class ResponseLogConsumer implements Consumer {
    private static final ResponseLogConsumer instance = new ResponseLogConsumer();

    private ResponseLogConsumer() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object response) throws Exception {
        CameraLivePresenterImpl.logResponse((BaseResponse) response);
    }
}
