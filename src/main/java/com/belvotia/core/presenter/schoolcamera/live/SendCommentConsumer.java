/*
 * Pairs a send-comment response with the key given at creation and forwards both to
 * presenter.onSendCommentSuccess, so each request needs its own instance to report the right key.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class SendCommentConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;
    private final String key;

    private SendCommentConsumer(CameraLivePresenterImpl presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    public static Consumer create(CameraLivePresenterImpl presenter, String key) {
        return new SendCommentConsumer(presenter, key);
    }

    @Override public void accept(Object response) throws Exception {
        presenter.onSendCommentSuccess(key, (BaseResponse) response);
    }
}
