/*
 * Success consumer for the logout request in UserCoreModule.signOut. It only logs that sign-out
 * worked and ignores the BaseResponse contents; one shared instance serves every call.
 */
package com.belvotia.core.module.user;

import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class SignOutOkConsumer implements Consumer<BaseResponse> {

    private static final SignOutOkConsumer INSTANCE = new SignOutOkConsumer();

    private SignOutOkConsumer() {

    }

    public static Consumer<BaseResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(BaseResponse response) throws Exception {
        LogUtil.debug("UserCoreModule sign out ok");
    }
}
