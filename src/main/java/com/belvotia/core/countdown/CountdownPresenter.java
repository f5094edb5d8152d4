/*
 * Runs a timed progress count alongside a user-info sync and shows the finished state only once
 * both are done. start resets the shared flags, starts a ticker that CountdownTickConsumer drives,
 * then launches the sync. The ticker and the sync callback each check the other's flag, so
 * whichever completes last calls showFinished, and the finished flag limits it to one call. A
 * failed sync stops the ticker and shows the error instead.
 */
package com.belvotia.core.countdown;

import com.belvotia.core.CoreManager;
import com.belvotia.core.module.user.UserCoreApi;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.exception.ApiException;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CountdownPresenter extends BasePresenter2<CountdownContract.CountdownView>
        implements CountdownContract.CountdownPresenterApi {
    public final int threshold = 99;
    public final int maxProgress = 100;
    public final int step = 5;
    /**
     * These fields are read and changed by CountdownTickConsumer on every tick.
     */
    int progress;
    Disposable timer;
    boolean loadFinished = false;
    public boolean finished = false;
    private UserCoreApi progressTracker;

    public CountdownPresenter(CountdownContract.CountdownView view) {
        super(view);
        progressTracker = CoreManager.getInstance().getConfigModule();
    }

    @Override
    public void start() {
        loadFinished = false;
        progress = 0;
        finished = false;
        if (this.isViewActive()) {
            this.getView().showStart();
        }

        // The first tick comes after 50 ms and then one every 100 ms, so progress reaches 100 on
        // the 20th tick and the 21st tick stops the timer. The timer is assigned before the sync
        // starts so that the failure callback has one to dispose.
        timer = Flowable.interval(50, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountdownTickConsumer.create(this));
        this.registerDisposable(timer);

        progressTracker.syncUserInfo(new UserCoreApi.SyncCallback() {
            @Override
            public void onSyncSucceeded() {
                loadFinished = true;

                // Uses >= where the ticker uses >, so a sync that ends after the 20th tick
                // (progress 100) finishes at once.
                if (progress >= threshold && !finished) {
                    if (isViewActive()) {
                        getView().showFinished();
                    }
                    finished = true;
                }
            }

            @Override
            public void onSyncFailed(ApiException error) {
                timer.dispose();
                if (isViewActive()) {
                    getView().showError(error.getDisplayMessage());
                }
            }
        });
    }
}
