/*
 * Forwards each item to presenter.onChangePlayableStreamSuccess; the item must be a Long, since
 * the cast rejects other types with ClassCastException.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Consumer;

final class ChangeTimeConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;

    private ChangeTimeConsumer(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CameraLivePresenterImpl presenter) {
        return new ChangeTimeConsumer(presenter);
    }

    @Override public void accept(Object data) throws Exception {
        presenter.onChangePlayableStreamSuccess((Long) data);
    }
}
