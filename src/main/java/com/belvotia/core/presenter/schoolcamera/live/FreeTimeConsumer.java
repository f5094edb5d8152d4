/*
 * Forwards each Long seconds value to presenter.onCheckFreeTime, holding the presenter strongly so
 * it stays reachable while the subscription lives.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Consumer;

final class FreeTimeConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;

    private FreeTimeConsumer(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CameraLivePresenterImpl presenter) {
        return new FreeTimeConsumer(presenter);
    }

    @Override public void accept(Object seconds) throws Exception {
        presenter.onCheckFreeTime((Long) seconds);
    }
}
