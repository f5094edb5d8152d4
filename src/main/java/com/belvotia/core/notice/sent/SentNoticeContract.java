/*
 * Declares the sent notices screen: it reuses the received notices' refresh and loadMore and adds
 * deleting one notice, with a waiting dialog around the request.
 */
package com.belvotia.core.notice.sent;

import com.belvotia.core.data.entity.MineSendNoticeEntity;
import com.belvotia.core.notice.received.NoticePagePresenter;
import com.belvotia.core.notice.received.ReceivedNoticeContract;

/**
 * 发件箱：分页列出发出的校园通知，可删除一条
 */
public interface SentNoticeContract {

    /**
     * Extends the inbox presenter, so refresh and loadMore are the same calls.
     */
    interface SentNoticePresenter extends ReceivedNoticeContract.ReceivedNoticePresenter {

        /**
         * The position is the list row removed once the server accepts the delete.
         */
        void deleteNotice(int position, String noticeId);
    }

    interface SentNoticeView extends NoticePagePresenter.PagedView<MineSendNoticeEntity> {

        void onShowWaitingDialog();

        void onCloseWaitingDialog();

        void removeNotice(int position);
    }
}
