package com.belvotia.core.notice.received;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the received notices the way NoticeListPresenter pages the system notices.
 */
public class ReceivedNoticePresenterImpl extends BasePresenter2<ReceivedNoticeContract.ReceivedNoticeView>
        implements ReceivedNoticeContract.ReceivedNoticePresenter {

    private int pageIndex = 1;

    public ReceivedNoticePresenterImpl(ReceivedNoticeContract.ReceivedNoticeView view) {
        super(view);
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        load(true);
    }

    @Override
    public void loadMore() {
        load(false);
    }

    /**
     * A refresh shows an empty first page as empty and fails to the error view; a further page
     * fails with a message. pageIndex moves on after every delivered page.
     */
    private void load(boolean refresh) {
        registerDisposable(DataRepository.getInstance().getMineReceivedNotices(pageIndex, 10, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (isViewActive()) {
                        if (refresh && page.records.isEmpty()) {
                            getView().onShowEmpty();
                        } else {
                            if (refresh) {
                                getView().refreshSuccess(page.records);
                            } else {
                                getView().loadMoreSuccess(page.records);
                            }
                            if (!page.hasNextPage()) {
                                getView().noMore();
                            }
                        }
                    }
                    pageIndex++;
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (!isViewActive()) {
                            return;
                        }
                        if (refresh) {
                            getView().onShowError();
                        } else {
                            getView().onRequestError(e.getDisplayMessage());
                        }
                    }
                }));
    }
}
