/*
 * Contract of the user module: syncing the current user with a success or failure callback,
 * signing out, and listener callbacks for account-state events.
 */
package com.belvotia.core.module.user;

import com.belvotia.core.net.exception.ApiException;

public interface UserCoreApi {

    interface SyncCallback {

        void onSyncSucceeded();

        void onSyncFailed(ApiException e);
    }

    interface UserStateListener {

        void onTokenInvalid();

        void onAccountFreezing();

        void onRemoveUser();

        void onModifyPassword();

    }

    void syncUserInfo(SyncCallback callback);

    void signOut();

}
