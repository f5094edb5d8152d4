package com.belvotia.core.notice.list;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NoticeListPresenter extends BasePresenter2<NoticeContract.View2> implements NoticeContract.Presenter {

    /**
     * The page the next request asks for. It starts at 1, and the success consumers bump it after
     * every delivered page.
     */
    int pageIndex = 1;

    private Disposable pending;

    public NoticeListPresenter(NoticeContract.View2 view) {
        super(view);
    }

    @Override
    public void refresh() {
        // Reset before the request, so a refresh always asks for page 1 even after later pages
        // were loaded. A page still on its way is dropped.
        if (pending != null) {
            pending.dispose();
        }
        pageIndex = 1;
        registerDisposable(pending = DataRepository.getInstance().getSystemNotices(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshSuccessConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onShowError();
                        }
                    }
                }));
    }

    @Override
    public void loadMore() {
        // No increment here. On error pageIndex stays put, so a retry asks for the same page
        // again. A request on its way is not repeated.
        if (pending != null && !pending.isDisposed()) {
            return;
        }
        registerDisposable(pending = DataRepository.getInstance().getSystemNotices(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadMoreConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onRequestError(e.getDisplayMessage());
                        }
                    }
                }));
    }
}
