package com.daltaria.orangeshare.ui.leave.askforleavelist;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.AskForLeaveEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the leave requests of a school, or of one class when classId is set, PAGE_SIZE at a time.
 * pageNo is the next page to request.
 */
public class AskForLeaveListPresenter extends BasePresenter2<AskForLeaveContactList.View> implements AskForLeaveContactList.Presenter {
    private static final int PAGE_SIZE = 10;
    private int pageNo = 1;

    public AskForLeaveListPresenter(AskForLeaveContactList.View view) {
        super(view);
    }

    @Override
    public void onLoadAskForLeaveList(int seeFlag, String schoolId, String classId, final boolean isLoadMore) {
        if (!isLoadMore) {
            pageNo = 1;
        }
        registerDisposable(DataRepository.getInstance().getAskForLeaves(schoolId, classId, pageNo, PAGE_SIZE, seeFlag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageEntity<AskForLeaveEntity>>() {
                    @Override
                    public void accept(PageEntity<AskForLeaveEntity> records) throws Exception {
                        if (isViewActive()) {
                            if (!isLoadMore) {
                                getView().refreshSuccess(records.records);
                            } else {
                                getView().loadMoreSuccess(records.records);
                            }
                            if (!records.hasNextPage()) {
                                getView().noMore();
                            }
                        }
                        pageNo++;
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        getView().onPresenterError(e.getCode(), e.getMessage());
                    }
                }));
    }
}
