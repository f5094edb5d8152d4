package com.belvotia.core.notice.sent;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.MineSendNoticeEntity;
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
        registerDisposable(DataRepository.getInstance().getMineSendNotices(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (isViewActive()) {
                        if (page.records.isEmpty()) {
                            getView().onShowEmpty();
                        } else {
                            getView().refreshSuccess(page.records);
                            showNoMore(page);
                        }
                    }
                    pageIndex++;
                }, new CustomErrorHandler<Throwable>() {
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
        registerDisposable(DataRepository.getInstance().getMineSendNotices(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (isViewActive()) {
                        getView().loadMoreSuccess(page.records);
                        showNoMore(page);
                    }
                    pageIndex++;
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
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

    private void showNoMore(PageEntity<MineSendNoticeEntity> page) {
        if (!page.hasNextPage()) {
            getView().noMore();
        }
    }
}
