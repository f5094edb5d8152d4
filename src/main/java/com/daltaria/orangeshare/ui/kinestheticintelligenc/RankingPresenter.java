/*
 * Fetches a ranking list for the given rank type and hands either the list or an API error code
 * and message to the view. The request is subscribed on the io scheduler and observed on the main
 * thread, and the subscription is passed to registerDisposable from the base presenter. Each
 * callback checks isViewActive before calling the view.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RankingPresenter extends BasePresenter2<RankingContract.View> implements RankingContract.Presenter {

    public RankingPresenter(RankingContract.View view) {
        super(view);
    }

    @Override
    public void loadRankingList(int rankType) {

        registerDisposable(DataRepository
                .getInstance()
                .getRankings(rankType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List rankTempEntities) throws Exception {
                        // A response that arrives after the view has stopped being active is
                        // dropped rather than delivered.
                        if (isViewActive()) {
                            getView().LoadSuccess(rankTempEntities);
                        }
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().LoadFailed(e.getCode(), e.getMessage());
                        }
                    }
                })
        );
    }
}
