package com.belvotia.core.notice.received;

import com.belvotia.core.data.entity.MineReceivedNoticeEntity;

import java.util.List;

/**
 * 收件箱：分页列出收到的校园通知
 */
public interface ReceivedNoticeContract {

    interface ReceivedNoticePresenter extends com.belvotia.core.mvp.Presenter {

        void refresh();

        void loadMore();
    }

    interface ReceivedNoticeView extends com.belvotia.core.mvp.View2 {

        void refreshSuccess(List<MineReceivedNoticeEntity> notices);

        void loadMoreSuccess(List<MineReceivedNoticeEntity> notices);

        void noMore();

        void onShowEmpty();

        void onShowError();

        void onRequestError(String displayMessage);
    }
}
