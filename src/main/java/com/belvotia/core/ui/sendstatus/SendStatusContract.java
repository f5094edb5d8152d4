/*
 * Declares what the send-status screen and its presenter exchange. The view receives an error
 * message and a list-redraw callback. The presenter offers register, resend of a task, and read
 * access to the queue.
 */
package com.belvotia.core.ui.sendstatus;

import com.belvotia.core.module.status.SendTask;
import com.belvotia.core.mvp.View2;
import com.belvotia.core.mvp.Presenter;

import java.util.List;

public interface SendStatusContract {

    public interface SendStatusViewContract extends View2 {
        void onRequestError(String error);

        void onNotifyDataSetChanged();
    }

    public interface SendStatusPresenterContract extends Presenter {

        void register();

        void resend(SendTask task);

        List<SendTask> getQueue();
    }

}
