/*
 * Supplies NoticePagePresenter with the received notices request; refreshing, paging and the view
 * calls all come from that base class.
 */
package com.belvotia.core.notice.received;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.MineReceivedNoticeEntity;

import io.reactivex.Flowable;

/**
 * Pages the received notices.
 */
public class ReceivedNoticePresenterImpl
        extends NoticePagePresenter<MineReceivedNoticeEntity, ReceivedNoticeContract.ReceivedNoticeView>
        implements ReceivedNoticeContract.ReceivedNoticePresenter {

    public ReceivedNoticePresenterImpl(ReceivedNoticeContract.ReceivedNoticeView view) {
        super(view);
    }

    @Override
    protected Flowable<PageEntity<MineReceivedNoticeEntity>> page(int pageIndex) {
        // Ten notices per page, with the page number counted by the base class from 1.
        return DataRepository.getInstance().getMineReceivedNotices(pageIndex, 10, 0);
    }
}
