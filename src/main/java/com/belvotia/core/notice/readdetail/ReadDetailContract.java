/*
 * Declares the read statistics screen for one notice: the presenter loads them by notice id and
 * the view gets the read and unread lists or an error code with message.
 */
package com.belvotia.core.notice.readdetail;

import com.belvotia.core.data.entity.ReadDetailEntity;

import java.util.List;

/**
 * 通知阅读统计：已读和未读的人
 */
public interface ReadDetailContract {

    interface ReadDetailPresenter extends com.belvotia.core.mvp.Presenter {

        void loadReadDetail(String noticeId);
    }

    interface ReadDetailView extends com.belvotia.core.mvp.View2 {

        void initCount(List<ReadDetailEntity> read, List<ReadDetailEntity> unread);

        void onRequestError(int code, String message);
    }
}
