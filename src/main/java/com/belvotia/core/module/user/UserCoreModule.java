/*
 * Singleton implementation of UserCoreApi that handles sign-out, user and contact sync, and
 * account-state events. Its constructor registers it as CustomErrorHandler's user-state monitor,
 * so token, freeze, removal and password codes arrive here and are forwarded to the optional
 * UserStateListener. A sync runs current user, then contacts, then device restore. A reconnect
 * refreshes the current user when someone is signed in.
 */
package com.belvotia.core.module.user;

import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserCoreModule implements NetworkEvent.NetworkChangeListener, UserCoreApi,
        CustomErrorHandler.IUserStateMonitor {

    private static UserCoreModule instance = new UserCoreModule();

    private UserStateListener listener;

    public static UserCoreModule getInstance() {
        return instance;
    }

    private UserCoreModule() {
        CustomErrorHandler.setUserStateMonitor(this);
    }

    @Override
    public void signOut() {
        // The device module is paused before the logout request goes out, whether or not that
        // request later succeeds.
        CoreManager.getInstance().getDeviceModule().pause();
        DataRepository.getInstance()
                .logout()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(SignOutOkConsumer.getInstance(), SignOutErrorConsumer.getInstance());
    }


    /**
     * 同步用户信息
     */
    @Override
    public void syncUserInfo(final SyncCallback callback) {
        LogUtil.debug("UserCoreModule step 2 sync user information");

        // flatMap starts the contacts request only after a current user is emitted; the result and
        // the callback are then delivered on the Android main thread.
        DataRepository.getInstance()
                .getCurrentUser()
                .flatMap(ContactSyncFunction.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SyncSucceedConsumer.create(callback), new CustomErrorHandler<Throwable>() {
                    // Both requests' errors arrive here mapped by CustomErrorHandler. Codes 1004,
                    // 1011, 8006, 1012 and HTTP 440 never reach onError, so the callback hears
                    // nothing for them.
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.error("UserCoreModule sync failed %s", e);
                        if (callback != null) {
                            callback.onSyncFailed(e);
                        }
                    }
                });
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Losing the connection does nothing; only a reconnect triggers the refresh.
        if (!connected) {
            return;
        }
        if (DataRepository.getInstance().isSignedIn()) {
            //已经登录，更新用户信息
            DataRepository.getInstance()
                    .getCurrentUser()
                    .observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveUserInfoConsumer.getInstance(), new CustomErrorHandler<Throwable>() {
                        @Override
                        public void onError(ApiException e) {
                            LogUtil.error("request user information %s", e.toString());
                        }
                    });
        }
    }

    @Override
    public void onNetworkTypeChanged(boolean isWifi) {
        // do nothing
    }

    @Override
    public void onAccountFreezing() {
        // Each state callback is dropped silently when no listener has been set.
        if (listener != null) {
            listener.onAccountFreezing();
        }
    }

    @Override
    public void onModifyPassword() {
        if (listener != null) {
            listener.onModifyPassword();
        }
    }

    @Override
    public void onRemoveUser() {
        if (listener != null) {
            listener.onRemoveUser();
        }
    }

    @Override
    public void onTokenInvalid() {
        if (listener != null) {
            listener.onTokenInvalid();
        }
    }
}
