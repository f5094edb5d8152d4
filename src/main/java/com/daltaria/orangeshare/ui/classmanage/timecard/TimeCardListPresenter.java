/*
 * Loads leave requests page by page from DataRepository and reports them to TimeCardList.View. A
 * single pageNo counter is shared by refresh and load-more: refresh resets it to 1, and every
 * successful response advances it. Fetching runs on the io scheduler and results arrive on the
 * main thread.
 */
package com.daltaria.orangeshare.ui.classmanage.timecard;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.AskForLeaveEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TimeCardListPresenter extends BasePresenter2<TimeCardList.View> implements TimeCardList.Presenter {
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based number of the next page to request. For example, a refresh loads page 1 and leaves
     * 2, and a load-more then fetches page 2 and leaves 3. A failed request leaves it unchanged,
     * so the same page is asked for again.
     */
    private int pageNo = 1;
    public TimeCardListPresenter(TimeCardList.View view) {
        super(view);
    }

    @Override
    public void onLoadAskForLeaveList(int age,String schoolId,final boolean isLoadMore) {
        // Passes an empty classId, which the four-argument form documents as the whole school.
        onLoadAskForLeaveList(age, schoolId, "", isLoadMore);
    }

    /**
     * The requests of one class, or of the whole school when classId is empty.
     */
    public void onLoadAskForLeaveList(int age, String schoolId, String classId, final boolean isLoadMore) {
        if(!isLoadMore) {
            pageNo = 1;
        }
        registerDisposable(DataRepository.getInstance().getAskForLeaves(schoolId,
                classId,pageNo,PAGE_SIZE,age)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageEntity<AskForLeaveEntity>>() {
                    @Override
                    public void accept(PageEntity<AskForLeaveEntity> records) throws Exception {
                        // If the view is no longer active the callbacks are skipped, but pageNo
                        // still advances.
                        if (isViewActive()) {
                            if(!isLoadMore) {
                                getView().refreshSuccess(records.records);
                            }else {
                                getView().loadMoreSuccess(records.records);
                            }
                            if(!records.hasNextPage()) {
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
