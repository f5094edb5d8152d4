package com.belvotia.core.presenter.kindergarten;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class KindergartenPresenterImpl extends BasePresenter2<KindergartenContract.KindergartenView>
        implements KindergartenContract.KindergartenPresenter {

    /**
     * The banner type of the home page (2 is the discover page, 3 the splash advert).
     */
    private static final int HOME_BANNER = 1;

    public KindergartenPresenterImpl(KindergartenContract.KindergartenView view) {
        super(view);
    }

    @Override
    public void loadKindergarten() {
        if (isViewActive()) {
            getView().showUserInfo(DataRepository.getInstance().getLocalUser());
        }
        registerDisposable(DataRepository.getInstance().getBanners(HOME_BANNER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banners -> {
                    if (isViewActive()) {
                        getView().showBanners(banners);
                        getView().hideLoading();
                    }
                }, new ViewErrorHandler()));
    }

    /**
     * Greets the user and marks whether the class has applications waiting.
     */
    @Override
    public void loadUserInfo(String classId) {
        if (isViewActive()) {
            getView().showUserInfo(DataRepository.getInstance().getLocalUser());
        }
        registerDisposable(DataRepository.getInstance().getUnreadCount(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    if (isViewActive()) {
                        getView().setHasUnread(count > 0);
                    }
                }, new ViewErrorHandler()));
    }

    private class ViewErrorHandler extends CustomErrorHandler<Throwable> {
        @Override
        public void onError(ApiException e) {
            if (isViewActive()) {
                getView().showError(e.getDisplayMessage());
            }
        }
    }
}
