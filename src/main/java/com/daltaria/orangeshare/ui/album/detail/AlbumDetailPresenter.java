/*
 * Deletes an album picture through DataRepository.deleteStatus and reports the outcome to the
 * attached view.
 */
package com.daltaria.orangeshare.ui.album.detail;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlbumDetailPresenter extends BasePresenter2<AlbumDetailContract.View> implements AlbumDetailContract.Presenter{

    public AlbumDetailPresenter(AlbumDetailContract.View view) {
        super(view);
    }

    @Override
    public void removeAlbum(String picId) {
        // The waiting dialog opens only if a view is still attached; the request is sent either
        // way.
        if(isViewActive()){
            getView().onShowWaitingDialog();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // view callbacks touch the UI safely. The subscription is handed to registerDisposable in
        // the base presenter.
        registerDisposable(DataRepository.getInstance().deleteStatus(picId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // The view check is repeated here because the screen may have been
                            // detached while the request ran. Success closes the dialog before
                            // onDeleteSuccess finishes the activity.
                            if (isViewActive()) {
                                getView().onCloseWaitingDialog();
                                getView().onDeleteSuccess(picId);
                            }
                        }, new CustomErrorHandler<Throwable>() {

                            // CustomErrorHandler supplies an ApiException carrying a code and a
                            // display message. Both are forwarded after the dialog is closed.
                            @Override
                            public void onError(ApiException ex) {
                                if (isViewActive()) {
                                    getView().onCloseWaitingDialog();
                                    getView().onPresenterError(ex.getCode(), ex.getDisplayMessage());
                                }
                            }
                        })
        );
    }

}
