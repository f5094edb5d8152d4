/*
 * Loads the unread totals for a class on an IO thread and passes them to the view on the main
 * thread. Errors are only logged, so the view keeps whatever totals it showed before.
 */
package com.belvotia.core.notice.unread;

import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnreadTotalPresenterImpl extends BasePresenter2<UnreadTotalContract.UnreadTotalView>
        implements UnreadTotalContract.UnreadTotalPresenter {

    public UnreadTotalPresenterImpl(UnreadTotalContract.UnreadTotalView view) {
        super(view);
    }

    @Override
    public void loadUnreadTotal(String classId) {
        // The class id is passed on unchanged; registerDisposable ties the request to this
        // presenter.
        registerDisposable(DataRepository.getInstance().getUnreadNotices(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> {
                    if (isViewActive()) {
                        getView().unReadTotal(total);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        // No view call here: a failed count is not shown to the user.
                        LogUtil.error("request unread total %s", e.getDisplayMessage());
                    }
                }));
    }
}
