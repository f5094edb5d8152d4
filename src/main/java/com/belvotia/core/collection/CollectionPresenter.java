/*
 * Drives the collection list. refresh and loadMore request pages of ten from
 * DataRepository.getCollections, and deleteCollection sends an item id through addCollect. Each
 * request runs on the RxJava IO scheduler, delivers on the Android main thread, and is handed to
 * registerDisposable. Results go to the package-private consumer classes, which update the view
 * and share pageIndex with this presenter; errors are handled inline here.
 */
package com.belvotia.core.collection;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.collection.CollectionContract.Presenter;
import com.belvotia.core.collection.CollectionContract.View2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class CollectionPresenter extends BasePresenter2<View2> implements Presenter {
    /**
     * One-based page for the next request. refresh sets it to 1, and the refresh and load-more
     * consumers advance it after each page. Example: refresh asks for page 1, leaving 2; loadMore
     * then asks for page 2, leaving 3.
     */
    int pageIndex;

    public CollectionPresenter(View2 view) {
        super(view);
    }


    @Override
    public void refresh() {
        pageIndex = 1;
        int page_size = 10;
        registerDisposable(DataRepository.getInstance().getCollections(pageIndex, page_size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CollectionRefreshConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        // A failed refresh switches the view to its error state instead of showing
                        // a message.
                        if (isViewActive()) {
                            getView().onShowError();
                        }
                    }
                }));
    }

    @Override
    public void deleteCollection(int itemIndex, Long id) {
        // The dialog opened here is closed by CollectionDeleteConsumer on success or by the error
        // handler below on failure.
        if (isViewActive()) {
            getView().onShowWaitingDialog();
        }
        registerDisposable(DataRepository.getInstance().addCollect(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CollectionDeleteConsumer.create(this, itemIndex), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        if (isViewActive()) {
                            getView().onRequestError(ex.getDisplayMessage());
                            getView().onCloseWaitingDialog();
                        }
                    }
                }));
    }

    @Override
    public void loadMore() {
        int page_size = 10;
        registerDisposable(DataRepository.getInstance().getCollections(pageIndex, page_size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CollectionLoadMoreConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException ex) {
                        if (isViewActive()) {
                            getView().onRequestError(ex.getDisplayMessage());
                        }
                    }
                }));
    }
}
