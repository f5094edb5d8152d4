/*
 * Presenter for the contact detail screen. It runs two requests through the DataRepository
 * singleton on new threads and reports their results to the view on the main thread. addFriend
 * runs a chain: setCameraState, then a sign-in check, then checkAccountState, then
 * checkCanSaySuccess. loadLastStatusPicture fetches a picture list and shows it, an empty state or
 * an error. Every view call is guarded by isViewActive, so a result that arrives after the view
 * detaches is dropped. Each subscription is handed to registerDisposable.
 */
package com.daltaria.orangeshare.ui.contact.detail;

import com.daltaria.orangeshare.R;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import cn.alviro.xui.res.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class ContactDetailPresenter extends BasePresenter2<ContactDetailContract.View>
        implements ContactDetailContract.Presenter {

    public ContactDetailPresenter(final ContactDetailContract.View view) {
        super(view);
    }

    @Override
    public void addFriend(String partnerId) {
        // The waiting dialog opened here is closed in each branch below: in the sign-in filter, on
        // success and in the error handler.
        if (isViewActive()) {
            getView().onShowWaitingDialog();
        }

        registerDisposable(
                DataRepository.getInstance().setCameraState(partnerId).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter((Predicate<BaseResponse>) response -> {
                        boolean result = true;
                        if (!DataRepository.getInstance().isSignedIn()) {
                            result = false;
                            if (isViewActive()) {
                                getView().onCloseWaitingDialog();
                                getView().onRequestError(0, ResourceUtils.getString(R.string.chat_fail));
                            }
                        }
                        return result;
                    })
                    .observeOn(Schedulers.newThread())
                    .flatMap((Function<BaseResponse, Publisher<? extends BaseResponse>>)
                            response -> DataRepository.getInstance().checkAccountState())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The view learns of success before the waiting dialog is closed.
                        if (isViewActive()) {
                            getView().checkCanSaySuccess();
                            getView().onCloseWaitingDialog();
                        }
                    }, new CustomErrorHandler<Throwable>() {
                        @Override
                        public void onError(ApiException exception) {
                            if (isViewActive()) {
                                getView().onRequestError(exception.getCode(),
                                        exception.getDisplayMessage());
                                getView().onCloseWaitingDialog();
                            }
                        }
                    })
        );
    }

    @Override
    public void loadLastStatusPicture(String partnerId) {
        if (isViewActive()) {
            getView().onShowLoading();
        }

        registerDisposable(
                DataRepository.getInstance().getLastStatusPictures(partnerId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (isViewActive()) {
                                // A list of size 0 shows the empty state instead of passing an
                                // empty list to the view.
                                if (response.data.size() == 0) {
                                    getView().onShowEmpty();
                                } else {
                                    getView().onLoadLastStatusPicture(response.data);
                                }
                            }
                        }, new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException exception) {
                                if (isViewActive()) {
                                    // The error state is shown first, then the code and message
                                    // are reported.
                                    getView().onShowError();
                                    getView().onRequestError(exception.getCode(),
                                            exception.getDisplayMessage());
                                }
                            }
                        })
        );
    }

}
