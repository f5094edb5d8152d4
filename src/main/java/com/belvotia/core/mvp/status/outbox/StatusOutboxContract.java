/*
 * Declares the outbox screen: the presenter gives the view the live task list, re-sends everything
 * or removes one task, and the view redraws on each change or shows an error message.
 */
package com.belvotia.core.mvp.status.outbox;

import com.belvotia.core.module.status.SendTask;
import com.belvotia.core.module.status.StatusSendTask;
import com.belvotia.core.mvp.View2;

import java.util.List;

/**
 * 动态发件箱：列出发送队列中的动态，可全部重发或删除一条
 */
public interface StatusOutboxContract {

    interface View extends View2 {

        void onNotifyDataSetChanged();

        void onRequestError(String message);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void uploadAll();

        List<SendTask> getTasks();

        /**
         * Takes the concrete task, since the presenter cancels by its status.
         */
        void delete(StatusSendTask task);
    }
}
