/*
 * Forwards each CameraLiveState item to presenter.onStateChanged; other item types throw
 * ClassCastException from the cast. It holds the presenter strongly while subscribed.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Consumer;

final class StateConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;

    private StateConsumer(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CameraLivePresenterImpl presenter) {
        return new StateConsumer(presenter);
    }

    @Override public void accept(Object state) throws Exception {
        presenter.onStateChanged((CameraLivePresenterImpl.CameraLiveState) state);
    }
}
