package com.belvotia.core.notice.sent;

import com.belvotia.core.data.entity.MineSendNoticeEntity;

import java.util.List;

/**
 * 发件箱：分页列出发出的校园通知，可删除一条
 */
public interface SentNoticeContract {

    interface SentNoticePresenter extends com.belvotia.core.mvp.Presenter {

        void refresh();

        void loadMore();

        void deleteNotice(int position, String noticeId);
    }

    interface SentNoticeView extends com.belvotia.core.mvp.View2 {

        void refreshSuccess(List<MineSendNoticeEntity> notices);

        void loadMoreSuccess(List<MineSendNoticeEntity> notices);

        void noMore();

        void onShowEmpty();

        void onShowError();

        void onRequestError(String displayMessage);

        void onShowWaitingDialog();

        void onCloseWaitingDialog();

        void removeNotice(int position);
    }
}
