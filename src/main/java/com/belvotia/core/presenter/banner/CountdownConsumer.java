/*
 * Turns interval ticks 0, 1, 2 into remaining seconds 3, 2, 1 and tells the view; the tick that
 * yields 1 also signals that the countdown is finished.
 */
package com.belvotia.core.presenter.banner;

import io.reactivex.functions.Consumer;

final class CountdownConsumer implements Consumer {
    private final BannerPresenterImpl presenter;

    private CountdownConsumer(BannerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(BannerPresenterImpl presenter) {
        return new CountdownConsumer(presenter);
    }

    @Override public void accept(Object obj) throws Exception {
        final long time = 3L - (Long) obj;

        if(presenter.isViewActive()) {
            presenter.getView().showCountdown(time);
            // With three ticks this fires once, at time 1, about two seconds after the first tick.
            if(time < 2) {
                presenter.getView().onCountdownFinished();
            }
        }
    }
}
