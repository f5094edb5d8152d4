/*
 * Shared stateless consumer that runs the static CameraLivePresenterImpl.checkResponse on each
 * BaseResponse; an exception thrown there leaves accept and becomes an error in the chain.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class ResponseCheckConsumer implements Consumer {
    private static final ResponseCheckConsumer instance = new ResponseCheckConsumer();

    private ResponseCheckConsumer() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override public void accept(Object response) throws Exception {
        CameraLivePresenterImpl.checkResponse((BaseResponse) response);
    }
}
