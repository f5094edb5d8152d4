/*
 * Defines the contract between the detail screen and its presenter: the screen calls load, approve
 * and refuse on the Presenter, and the Presenter reports back through the View callbacks for
 * status, errors, data and a waiting dialog.
 */
package com.daltaria.orangeshare.ui.classmanage.applydetail;

import com.belvotia.core.data.entity.KindergartenApplicationDetailEntity;
import com.belvotia.core.mvp.View2;

/**
 * 申请幼儿园详情 contacts
 */

public interface KindergartenApplicationDetailContact {
    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void beginLoading(String itemId);       // 开始加载

        void receive();                         // 通过

        void refuse(String rejectReason);       // 拒绝
    }

    interface View extends View2 {
        void onShowError();

        void onShowLoading();

        void onShowContent();

        void onRequestError(String error);

        void onLoadSuccess(KindergartenApplicationDetailEntity entity);

        void onShowDialog();

        void onHiddenDialog();
    }
}
