/*
 * Loads the comment list in pages of ten from DataRepository.getComments. Requests run on the
 * RxJava IO scheduler and deliver on the Android main thread, and the subscriptions are handed to
 * registerDisposable. Successes go to the refresh and load-more consumers, which update the view
 * and advance pageIndex.
 */
package com.belvotia.core.comment;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.comment.CommentContract.Presenter;
import com.belvotia.core.comment.CommentContract.View2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class CommentPresenter extends BasePresenter2<View2> implements Presenter {
    /**
     * One-based page for the next request. It starts at 1, is reset to 1 by refresh, and is bumped
     * by the consumers after each page, so refresh followed by loadMore requests pages 1 and 2.
     */
    int pageIndex = 1;
    private boolean loading = false;

    public CommentPresenter(View2 view) {
        super(view);
    }


    @Override
    public void refresh() {
        pageIndex = 1;
        int page_size = 10;
        registerDisposable(DataRepository.getInstance().getComments(pageIndex, page_size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentRefreshConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        // A failed refresh shows the error state, whereas a failed loadMore
                        // reports the display message.
                        if (isViewActive()) {
                            getView().onShowError();
                        }
                    }
                }));
    }

    @Override
    public void loadMore() {
        int page_size = 10;
        registerDisposable(DataRepository.getInstance().getComments(pageIndex, page_size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CommentLoadMoreConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        if (isViewActive()) {
                            getView().onRequestError(ex.getDisplayMessage());
                        }
                    }
                }));
    }
}
