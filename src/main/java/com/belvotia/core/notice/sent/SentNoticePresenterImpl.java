package com.belvotia.core.notice.sent;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the sent notices the way NoticeListPresenter pages the system notices.
 */
public class SentNoticePresenterImpl extends BasePresenter2<SentNoticeContract.SentNoticeView>
        implements SentNoticeContract.SentNoticePresenter {

    private int pageIndex = 1;

    public SentNoticePresenterImpl(SentNoticeContract.SentNoticeView view) {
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
        registerDisposable(DataRepository.getInstance().getMineSendNotices(pageIndex, 10)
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

    @Override
    public void deleteNotice(int position, String noticeId) {
        if (isViewActive()) {
            getView().onShowWaitingDialog();
        }
        registerDisposable(DataRepository.getInstance().deleteNotice(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        getView().removeNotice(position);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onCloseWaitingDialog();
                            getView().onRequestError(e.getDisplayMessage());
                        }
                    }
                }));
    }
}
