/*
 * Forwards each player status, cast to Integer, to presenter.onPlayerStatusChanged; this class
 * passes the code through unchanged.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Consumer;

final class PlayerStatusConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;

    private PlayerStatusConsumer(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CameraLivePresenterImpl presenter) {
        return new PlayerStatusConsumer(presenter);
    }

    @Override public void accept(Object status) throws Exception {
        presenter.onPlayerStatusChanged((Integer) status);
    }
}
