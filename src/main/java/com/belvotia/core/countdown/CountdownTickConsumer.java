/*
 * Handles each timer tick for CountdownPresenter. It adds the step to progress and reports it;
 * once progress passes the threshold, it stops the timer and finishes only if the sync has already
 * succeeded.
 */
package com.belvotia.core.countdown;

import io.reactivex.functions.Consumer;

final class CountdownTickConsumer implements Consumer {
    private final CountdownPresenter presenter;

    private CountdownTickConsumer(CountdownPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(CountdownPresenter presenter) {
        return new CountdownTickConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        // With a step of 5 starting from 0, this first holds at 100, one tick after the last
        // showProgress.
        if (this.presenter.progress > this.presenter.threshold) {
            // progress is full: stop ticking, finish only once the sync has completed
            this.presenter.timer.dispose();

            if (this.presenter.loadFinished && this.presenter.isViewActive() && !this.presenter.finished) {
                this.presenter.getView().showFinished();
                this.presenter.finished = true;
            }
        } else {
            this.presenter.progress += this.presenter.step;
            if (this.presenter.isViewActive()) {
                this.presenter.getView().showProgress(this.presenter.progress);
            }
        }
    }
}
