package com.example.txim.presentation.business;

import com.example.txim.tlslibrary.service.TLSService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * IM login.
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * On success the identifier and its signature are kept by TLSService, which gives them back on
     * the next start.
     */
    public static void loginIm(String identifier, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                TLSService.getInstance().saveUser(identifier, userSig);
                callBack.onSuccess();
            }
        });
    }
}
