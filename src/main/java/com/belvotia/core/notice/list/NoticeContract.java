/*
 * Declares the notice list roles: refresh and loadMore on the presenter. The view gets callbacks
 * for a first page, an empty list, a refresh error, further pages, a load-more error message and
 * the end of data.
 */
package com.belvotia.core.notice.list;

import com.belvotia.core.data.entity.SystemNoticeEntity;

import java.util.List;

public interface NoticeContract {

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void refresh();

        void loadMore();
    }

    interface View2 extends com.belvotia.core.mvp.View2 {

        void refreshSuccess(List<SystemNoticeEntity> courses);

        void onShowEmpty();

        void onShowError();

        void loadMoreSuccess(List<SystemNoticeEntity> records);

        void onRequestError(String displayMessage);

        void noMore();
    }
}
