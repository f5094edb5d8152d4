/*
 * Supplies NoticePagePresenter with the sent notices request, ten per page, and deletes one
 * notice: a waiting dialog opens before the request and closes on either result. Success removes
 * the given row from the view's list; failure shows the error's display message. Each view call is
 * skipped when the view is no longer active.
 */
package com.belvotia.core.notice.sent;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.MineSendNoticeEntity;
import com.belvotia.core.notice.received.NoticePagePresenter;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the sent notices, and deletes one.
 */
public class SentNoticePresenterImpl extends NoticePagePresenter<MineSendNoticeEntity, SentNoticeContract.SentNoticeView>
        implements SentNoticeContract.SentNoticePresenter {

    public SentNoticePresenterImpl(SentNoticeContract.SentNoticeView view) {
        super(view);
    }

    @Override
    protected Flowable<PageEntity<MineSendNoticeEntity>> page(int pageIndex) {
        // Ten notices per page, with the page number counted by the base class.
        return DataRepository.getInstance().getMineSendNotices(pageIndex, 10);
    }

    @Override
    public void deleteNotice(int position, String noticeId) {
        if (isViewActive()) {
            // Shown before the request so the user cannot act on the list meanwhile.
            getView().onShowWaitingDialog();
        }
        registerDisposable(DataRepository.getInstance().deleteNotice(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        // The row goes only after the server accepted the delete, by the position
                        // given when it was asked.
                        getView().removeNotice(position);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            // The dialog closes on failure too, then the message explains why the
                            // notice stays.
                            getView().onCloseWaitingDialog();
                            getView().onRequestError(e.getDisplayMessage());
                        }
                    }
                }));
    }
}
