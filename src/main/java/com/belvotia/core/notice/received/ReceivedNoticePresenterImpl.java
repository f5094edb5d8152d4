package com.belvotia.core.notice.received;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.MineReceivedNoticeEntity;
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
        registerDisposable(DataRepository.getInstance().getMineReceivedNotices(pageIndex, 10, 0)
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
        registerDisposable(DataRepository.getInstance().getMineReceivedNotices(pageIndex, 10, 0)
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

    private void showNoMore(PageEntity<MineReceivedNoticeEntity> page) {
        if (!page.hasNextPage()) {
            getView().noMore();
        }
    }
}
