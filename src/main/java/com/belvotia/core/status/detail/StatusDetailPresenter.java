/*
 * Runs the status detail actions against DataRepository and keeps the in-memory StatusItemEntity
 * in line with the results. Each action first shows loading on the view, then starts a request on
 * the io scheduler and handles the result on the Android main thread. The returned disposable goes
 * to registerDisposable. Success callbacks change the shared statusItem even when the view is
 * gone, but they touch the view only while isViewActive holds. setStatusItem must run before any
 * other action, because each one reads statusItem.statusId when it is called.
 */
package com.belvotia.core.status.detail;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StatusDetailPresenter extends com.belvotia.core.mvp.BasePresenter2<StatusDetailContract.View2> implements StatusDetailContract.Presenter {

    /**
     * Shared item that every callback reads and mutates; it stays null until setStatusItem runs.
     */
    StatusItemEntity statusItem;

    public StatusDetailPresenter(StatusDetailContract.View2 view2) {
        super(view2);
    }

    @Override
    public void loadFavorite() {
        // Unlike the other actions, this one shows no loading indicator. It takes its result as a
        // boolean favorite flag from checkMobileAvailable.
        registerDisposable(DataRepository.getInstance().checkMobileAvailable(statusItem.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavorite -> {
                    statusItem.isFavorite = isFavorite;
                    // The count moves by exactly one per result, whatever the earlier flag was:
                    // with favoriteCount 5, true gives 6 and false gives 4.
                    if(statusItem.isFavorite) statusItem.favoriteCount++;
                    else statusItem.favoriteCount--;
                    if(isViewActive()) getView().onNotifyItemChanged();
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void setStatusItem(StatusItemEntity statusItem) {
        this.statusItem = statusItem;
    }

    @Override
    public void addComment(String message) {
        // The loading indicator is shown only while the view is active, so a request can start
        // with no indicator at all.
        if(isViewActive()) {
            getView().onShowLoading();
        }
        registerDisposable(DataRepository.getInstance().sendStatusComment(statusItem.statusId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentEntity -> {
                    // Both the count and the list are updated before the view is told, so the
                    // refresh already shows the new comment.
                    statusItem.commentCount++;
                    statusItem.comments.add(commentEntity);
                    if(isViewActive()) {
                        getView().onNotifyItemChanged();
                        getView().onHideLoading();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            // Loading is hidden before the error is reported, so the error is
                            // never shown under a spinner.
                            getView().onHideLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void addReply(String message, String messageId) {
        if(isViewActive()) {
            getView().onShowLoading();
        }
        // The repository takes the status id, then the replied-to messageId, then the text; this
        // is not the order of this method's parameters. A reply is counted and listed the same way
        // as a top-level comment.
        registerDisposable(DataRepository.getInstance().replyStatusComment(statusItem.statusId, messageId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentEntity -> {
                    statusItem.commentCount++;
                    statusItem.comments.add(commentEntity);
                    if(isViewActive()) {
                        getView().onNotifyItemChanged();
                        getView().onHideLoading();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            getView().onHideLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void toggleShield() {
        if(isViewActive()) {
            getView().onShowLoading();
        }
        registerDisposable(DataRepository.getInstance().verifyCode(statusItem.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // The response data is cast to String. isShield becomes true only for exactly
                    // "Y"; any other value, such as "N" or "y", sets it to false.
                    statusItem.isShield = ((String) baseResponse.data).equals("Y");
                    if(isViewActive()) {
                        getView().onHideLoading();
                        getView().onNotifyItemChanged();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            getView().onHideLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void deleteComment(String commentId) {
        if(isViewActive()) {
            getView().onShowLoading();
        }
        registerDisposable(DataRepository.getInstance().joinChatRoom(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // The count drops by one per successful call, however many list entries match
                    // below.
                    statusItem.commentCount--;
                    for(int i = 0; i < statusItem.comments.size(); i++) {
                        // The step back after a removal keeps the scan on the element that slid
                        // into index i. With ids [a, b, b] and commentId b, removing index 1 moves
                        // i to 0. The loop then raises it to 1, where the second b now sits and is
                        // also removed.
                        if(statusItem.comments.get(i).commentId.equals(commentId)) {
                            statusItem.comments.remove(i);
                            i--;
                        }
                    }
                    if(isViewActive()) {
                        getView().onNotifyItemChanged();
                        getView().onHideLoading();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            getView().onHideLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void deleteStatus() {
        if(isViewActive()) {
            getView().onShowLoading();
        }
        registerDisposable(DataRepository.getInstance().markStatusRead(statusItem.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // statusItem is left untouched here. The view learns of the removal only
                    // through onNotifyStatusRemoved, and only if it is still active.
                    if(isViewActive()) {
                        getView().onHideLoading();
                        getView().onNotifyStatusRemoved();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            getView().onHideLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void checkShareState() {
        if(isViewActive()) {
            getView().onShowLoading();
        }
        registerDisposable(DataRepository.getInstance().checkFollowState(statusItem.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if(isViewActive()) {
                        getView().onHideLoading();
                        // The request's boolean result is passed straight through as isShareable,
                        // and statusItem is not changed.
                        getView().onShareStateCheck(baseResponse);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()) {
                            getView().onHideLoading();
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }
}
