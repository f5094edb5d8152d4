/*
 * Error consumer for UserCoreModule.signOut. It logs a fixed message and drops the throwable, so
 * the cause of a failed logout is not recorded.
 */
package com.belvotia.core.module.user;

import cn.alviro.xui.util.LogUtil;

import io.reactivex.functions.Consumer;

final class SignOutErrorConsumer implements Consumer<Throwable> {

    private static final SignOutErrorConsumer INSTANCE = new SignOutErrorConsumer();

    private SignOutErrorConsumer() {

    }

    public static Consumer<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtil.error("UserCoreModule sign out error");
    }
}
