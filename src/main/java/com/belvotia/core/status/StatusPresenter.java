/*
 * Drives one status detail screen, chosen by statusId. Each operation shows a loading or waiting
 * state, calls DataRepository, subscribes on the io scheduler, observes on the main thread and
 * passes success to one of the small consumers in this package. Those consumers read and change
 * this presenter's package-private fields, mainly status, and often post it on EventBus. Errors
 * arrive as ApiException and are turned into view calls by their code. loadStatus must succeed
 * before loadMoreComments, which reads status directly.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StatusPresenter extends BasePresenter2<StatusContract.StatusView> implements
        StatusContract.StatusPresenterApi {
    /**
     * Package-private so the consumer and mapper classes can read and update these fields.
     */
    String statusId;
    /**
     * Null until StatusLoadConsumer sets it; each successful load replaces the whole object.
     */
    StatusItemEntity status;
    /**
     * Set on load and after each page. It stops new comments from being appended once 10 are
     * loaded.
     */
    boolean hasMoreComments;
    /**
     * Both are read once from the repository while the presenter is built. FavorToggleFunction
     * uses them to find and insert the current user in the favorites list.
     */
    String currentUserId = DataRepository.getInstance().getLastUserId();
    UserInformationEntity currentUser = DataRepository.getInstance().getLocalUser();

    public StatusPresenter(StatusContract.StatusView view, String statusId) {
        super(view);
        this.statusId = statusId;
    }

    @Override
    public void loadStatus() {
        if (this.isViewActive()) {
            this.getView().onShowLoading();
        }
        this.registerDisposable(DataRepository.getInstance().getStatusItem(this.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StatusLoadConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException error) {
                        if (isViewActive()) {
                            // Code 7001 shows the empty state; any other code shows the error
                            // state and its message, so one of the two replaces the loading state
                            // while the view is active.
                            if (error.getCode() == 7001) {
                                getView().onShowEmpty();
                            } else {
                                getView().onShowError();
                                getView().onRequestError(error.getDisplayMessage());
                            }
                        }
                    }
                }));

    }

    @Override
    public void reportStatus(String content) {
        if (this.isViewActive()) {
            this.getView().onShowWaitingDialog();
        }
        // Sends the content through sendStatusComment; on success CommentAddedConsumer adds the
        // returned comment and hides the dialog.
        this.registerDisposable(DataRepository.getInstance().sendStatusComment(statusId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentAddedConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException error) {
                        if (isViewActive()) {
                            getView().onHiddenWaitingDialog();
                            // Code -5 shows the forbidden-user notice instead of a message;
                            // sendComment, toggleFavor and shieldStatus map it the same way.
                            if (error.getCode() == -5) {
                                getView().onShowUserIsForbidden();
                            } else {
                                getView().onRequestError(error.getDisplayMessage());
                            }

                        }
                    }
                }));

    }

    /**
     * The currentUserId parameter shadows the field, so the id given by the caller, not the one
     * read at construction, goes to replyStatusComment.
     */
    @Override
    public void sendComment(String content, String currentUserId) {
        if (this.isViewActive()) {
            this.getView().onShowWaitingDialog();
        }
        this.registerDisposable(
                DataRepository.getInstance().replyStatusComment(this.statusId, currentUserId, content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CommentSentConsumer.create(this), new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException error) {
                                if (isViewActive()) {
                                    getView().onHiddenWaitingDialog();
                                    if (error.getCode() == -5) {
                                        getView().onShowUserIsForbidden();
                                    } else {
                                        getView().onRequestError(error.getDisplayMessage());
                                    }
                                }
                            }
                        }));


    }

    @Override
    public void toggleFavor() {
        if (this.isViewActive()) {
            this.getView().onShowWaitingDialog();
        }
        // checkMobileAvailable emits the new favor state. FavorToggleFunction updates status
        // upstream of observeOn, then FavorChangedConsumer refreshes the view.
        this.registerDisposable(
                DataRepository.getInstance().checkMobileAvailable(this.statusId)
                        .flatMap(FavorToggleFunction.create(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FavorChangedConsumer.create(this), new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException error) {
                                if (isViewActive()) {
                                    getView().onHiddenWaitingDialog();
                                    if (error.getCode() == -5) {
                                        getView().onShowUserIsForbidden();
                                    } else {
                                        getView().onRequestError(error.getDisplayMessage());
                                    }
                                }
                            }
                        }));
    }

    @Override
    public void deleteComment(String commentId) {
        if (this.isViewActive()) {
            this.getView().onShowWaitingDialog();
        }
        // joinChatRoom is called with the comment id, and CommentDeletedConsumer gets the same id
        // so it can drop that comment locally.
        this.registerDisposable(DataRepository.getInstance().joinChatRoom(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentDeletedConsumer.create(this, commentId), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException error) {
                        // This handler has no -5 check, so every failure shows the message.
                        if (isViewActive()) {
                            getView().onHiddenWaitingDialog();
                            getView().onRequestError(error.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void removeStatus() {
        if (this.isViewActive()) {
            this.getView().onShowWaitingDialog();
        }
        // markStatusRead is called with the statusId; on success StatusRemovedConsumer posts that
        // id on EventBus and reports the removal.
        this.registerDisposable(DataRepository.getInstance().markStatusRead(this.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StatusRemovedConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException error) {
                        if (isViewActive()) {
                            getView().onHiddenWaitingDialog();
                            getView().onRequestError(error.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadMoreComments() {
        // Page numbers start at 1 and assume pages of 10: 0 loaded asks for page 1, and both 10
        // and 15 ask for page 2. Any overlap with loaded comments is removed by PageMapper.
        int page = (status.comments.size() / 10) + 1;

        this.registerDisposable(
                DataRepository.getInstance().getStatusComments(page, 10, statusId)
                        .flatMap(PageMapper.create(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PageConsumer.create(this), new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException error) {
                                if (isViewActive()) {
                                    // Reports hasMore as true on failure, so the view is not told
                                    // the list has ended. No waiting dialog was shown, so none is
                                    // hidden.
                                    getView().onCommentLoadMoreComplete(true);
                                    getView().onRequestError(error.getDisplayMessage());
                                }
                            }
                        }));

    }

    @Override
    public void shieldStatus() {
        if (this.isViewActive()) {
            this.getView().onShowWaitingDialog();
        }
        // verifyCode is called with the statusId, and ShieldStateConsumer reads the new shield
        // flag from its response.
        this.registerDisposable(DataRepository.getInstance().verifyCode(statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShieldStateConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException error) {
                        if (isViewActive()) {
                            getView().onHiddenWaitingDialog();
                            if (error.getCode() == -5) {
                                getView().onShowUserIsForbidden();
                            } else {
                                getView().onRequestError(error.getDisplayMessage());
                            }
                        }
                    }
                }));


    }

    @Override
    public void checkShareState() {
        if (isViewActive()) {
            getView().onShowWaitingDialog();
        }
        // checkFollowState is called with the statusId; its Boolean only reaches the view.
        this.registerDisposable(DataRepository.getInstance().checkFollowState(this.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareStateConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException error) {
                        if (isViewActive()) {
                            getView().onHiddenWaitingDialog();
                            getView().onRequestError(error.getDisplayMessage());
                        }
                    }
                }));
    }
}
