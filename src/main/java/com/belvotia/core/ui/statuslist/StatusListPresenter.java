/*
 * Loads status messages for a list screen from DataRepository on the io scheduler and delivers
 * them on the Android main thread. Results go to RefreshResultConsumer or LoadMoreResultConsumer,
 * which write the package-private messages and lastCreateTime fields directly. Each subscription
 * is passed to registerDisposable. An error that reaches the CustomErrorHandler only switches the
 * view back to its content state.
 */
package com.belvotia.core.ui.statuslist;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.core.mvp.BasePresenter2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class StatusListPresenter extends BasePresenter2<StatusListContract.StatusListViewContract> implements StatusListContract.StatusListPresenterContract {

    /**
     * Cursor passed to getStatusMessages. It is null until a consumer sets it from the last
     * message's createTime.
     */
    String lastCreateTime;
    /**
     * The caller's own list, which the consumers change in place, so anything holding the same
     * reference sees the new items.
     */
    List<StatusMessageEntity> messages;

    public StatusListPresenter(StatusListContract.StatusListViewContract view, List<StatusMessageEntity> messages) {
        super(view);
        this.messages = messages;
    }

    @Override
    public void refresh() {
        if (isViewActive()) {
            getView().onShowLoading();
        }
        // Like loadMore, this queries with the current lastCreateTime. A refresh after earlier
        // pages therefore uses the saved cursor, and its result then replaces the whole list.
        registerDisposable(io.reactivex.Flowable.fromCallable(() -> DataRepository.getInstance().getStatusMessages(lastCreateTime))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshResultConsumer.create(this),
                        new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException ex) {
                                if (isViewActive()) {
                                    getView().onShowContent();
                                }
                            }
                        })
        );
    }

    @Override
    public void loadMore() {
        // The loading state is not shown here, and the error handler still calls onShowContent
        // when the view is active.
        registerDisposable(io.reactivex.Flowable.fromCallable(() -> DataRepository.getInstance().getStatusMessages(lastCreateTime))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadMoreResultConsumer.create(this),
                        new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException ex) {
                                if (isViewActive()) {
                                    getView().onShowContent();
                                }
                            }
                        })
        );
    }

    @Override
    public void clearStatuses() {
        // Only the repository is asked to clear. The in-memory messages list and lastCreateTime
        // keep their values.
        DataRepository.getInstance().clearStatusMessages();
        if (isViewActive()) {
            getView().onShowEmpty();
        }
    }
}
