/*
 * Last success step of UserCoreModule.syncUserInfo. Once the contact list arrives, it logs the
 * list size, calls the device module's restore, and then notifies the optional callback. A new
 * instance is made for each sync so that each one carries its own callback.
 */
package com.belvotia.core.module.user;

import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.CoreManager;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SyncSucceedConsumer implements Consumer<List<?>> {

    private final UserCoreApi.SyncCallback callback;

    private SyncSucceedConsumer(UserCoreApi.SyncCallback callback) {
        this.callback = callback;
    }

    public static Consumer<List<?>> create(UserCoreApi.SyncCallback callback) {
        return new SyncSucceedConsumer(callback);
    }

    @Override
    public void accept(List<?> contactList) throws Exception {
        LogUtil.debug("UserCoreModule sync succeed %d", contactList.size());
        // The signed-in user's statuses left unsent go back on the send queue.
        CoreManager.getInstance().getDeviceModule().restore();
        if (callback != null) {
            callback.onSyncSucceeded();
        }
    }
}
