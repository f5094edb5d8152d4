/*
 * Defines the report screen's two roles: a presenter that takes type, target, reason and content,
 * and a view that receives success or a failure code and message.
 */
package com.daltaria.orangeshare.ui.reportinfo;

import com.belvotia.core.mvp.View2;

public interface ReportInfoContract {
    interface View extends View2 {
        void reportSuccess();

        void reportFail(int code,String message);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void report(int type, int targetId, int reason, String content);
    }
}
