package com.belvotia.core.notice.received;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages notices the way NoticeListPresenter pages the system notices; the received and the sent
 * notice presenters differ only in the page they ask for.
 */
public abstract class NoticePagePresenter<E, V extends NoticePagePresenter.PagedView<E>> extends BasePresenter2<V> {

    /** A paged list of notices. */
    public interface PagedView<E> extends com.belvotia.core.mvp.View2 {

        void refreshSuccess(List<E> notices);

        void loadMoreSuccess(List<E> notices);

        void noMore();

        void onShowEmpty();

        void onShowError();

        void onRequestError(String displayMessage);
    }

    private int pageIndex = 1;

    private Disposable pending;

    protected NoticePagePresenter(V view) {
        super(view);
    }

    /** The request for this page of the notices. */
    protected abstract Flowable<PageEntity<E>> page(int pageIndex);

    public void refresh() {
        if (pending != null) {
            pending.dispose();
        }
        pageIndex = 1;
        load(true);
    }

    public void loadMore() {
        if (pending != null && !pending.isDisposed()) {
            return;
        }
        load(false);
    }

    /**
     * A refresh shows an empty first page as empty and fails to the error view; a further page
     * fails with a message. pageIndex moves on after every delivered page.
     */
    private void load(boolean refresh) {
        pending = page(pageIndex)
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
                });
        registerDisposable(pending);
    }
}
