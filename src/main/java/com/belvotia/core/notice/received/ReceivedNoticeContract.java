/*
 * Declares the inbox screen for received notices, paged by refresh and loadMore.
 */
package com.belvotia.core.notice.received;

import com.belvotia.core.data.entity.MineReceivedNoticeEntity;

/**
 * 收件箱：分页列出收到的校园通知
 */
public interface ReceivedNoticeContract {

    /**
     * Refresh restarts at the first page; loadMore fetches the next one.
     */
    interface ReceivedNoticePresenter extends com.belvotia.core.mvp.Presenter {

        void refresh();

        void loadMore();
    }

    interface ReceivedNoticeView extends NoticePagePresenter.PagedView<MineReceivedNoticeEntity> {
    }
}
