/*
 * Forwards each item, cast to Long, to presenter.onCheckBuyMenuTime; the strong presenter
 * reference keeps the presenter reachable while the subscription lives.
 */
package com.belvotia.core.presenter.schoolcamera.live;

import io.reactivex.functions.Consumer;

final class BuyMenuConsumer implements Consumer {
    private final CameraLivePresenterImpl presenter;

    private BuyMenuConsumer(CameraLivePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CameraLivePresenterImpl presenter) {
        return new BuyMenuConsumer(presenter);
    }

    @Override public void accept(Object seconds) throws Exception {
        presenter.onCheckBuyMenuTime((Long) seconds);
    }
}
