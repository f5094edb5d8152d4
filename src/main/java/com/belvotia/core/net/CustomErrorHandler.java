/*
 * Base RxJava error consumer that turns any throwable into an account or version event, or into a
 * call to the subclass's onError with an ApiException. BizException codes are checked first, then
 * the HTTP status. After that come connection, unknown-host, timeout and JSON parse failures, each
 * mapped to a negative local code; anything else becomes -100. Account events go to a static
 * IUserStateMonitor and also sign out through the config module, while HTTP 440 goes to a static
 * IVersionForcedMonitor. Both monitors are process-wide, and each setter replaces the earlier one.
 */
package com.belvotia.core.net;

import android.support.annotation.NonNull;

import cn.alviro.xui.util.LogUtil;

import com.google.gson.JsonParseException;
import com.belvotia.core.CoreManager;
import com.belvotia.core.error.ErrorMessages;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.core.net.exception.BizException;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 统一的自定义错误处理
 */
public abstract class CustomErrorHandler<T extends Throwable> implements Consumer<T> {

    public interface IUserStateMonitor {
        /**
         * token失效,重新登录
         */
        void onTokenInvalid();

        /**
         * 账户异常,被冻结,请联系后台处理
         */
        void onAccountFreezing();
        /**
         * 当前账号已删除
         */
        void onRemoveUser();
        /**
         * 密码已被修改，需要重新登录
         */
        void onModifyPassword();
    }

    public interface IVersionForcedMonitor {
        void onVersionForced();
    }

    /**
     * Static, so one monitor serves every handler instance. When it is null the event is skipped,
     * but sign-out still happens.
     */
    private static IUserStateMonitor mUserStateMonitor;

    private static IVersionForcedMonitor mVersionForcedMonitor;

    public static void setUserStateMonitor(IUserStateMonitor monitor) {
        mUserStateMonitor = monitor;
    }

    public static void setVersionForceMonitor(IVersionForcedMonitor monitor) {
        mVersionForcedMonitor = monitor;
    }

    /**
     * Called at most once per accept, and never for codes 1004, 1011, 8006, 1012 or HTTP 440.
     */
    public abstract void onError(ApiException exception);

    @Override
    public final void accept(@NonNull final T throwable) throws Exception {
        if (throwable instanceof BizException) {
            BizException exception = (BizException) throwable;
            LogUtil.error("BizException: %s %s", exception, ErrorMessages.getErrorMessage(exception.getCode()));
            switch (exception.getCode()) {
                // Token codes: the monitor is notified before signOut runs, and onError is
                // not called.
                case 1004:
                case 1011:
                    // Token失效
                    if (mUserStateMonitor != null) {
                        mUserStateMonitor.onTokenInvalid();
                    }
                    CoreManager.getInstance().getConfigModule().signOut();
                    break;
                // Unlike the other account codes, freezing also reports to onError, in this order:
                // onError, then the monitor, then sign-out. Subscribers therefore see the failure
                // before the account is signed out.
                case 1003:
                    // 账户异常,被冻结,请联系后台处理
                    onError(new ApiException(exception));
                    if (mUserStateMonitor != null) {
                        mUserStateMonitor.onAccountFreezing();
                    }
                    CoreManager.getInstance().getConfigModule().signOut();
                    break;
                case 8006:
                    // 当前账号已删除
                    if (mUserStateMonitor != null) {
                        mUserStateMonitor.onRemoveUser();
                    }
                    CoreManager.getInstance().getConfigModule().signOut();
                    break;
                case 1012:
                    //密码已被修改，需要重新登录
                    if (mUserStateMonitor != null) {
                        mUserStateMonitor.onModifyPassword();
                    }
                    CoreManager.getInstance().getConfigModule().signOut();
                    break;
                default:
                    // Any other business code is wrapped in an ApiException and passed to onError.
                    onError(new ApiException(exception));
                    break;
            }
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            int code = exception.code();
            LogUtil.error("HttpException: %d %s", code, exception.response());
            // Status 440 is not reported to onError; only the version monitor hears of it, and
            // only if one is set.
            if (code == 440) {
                LogUtil.error("HttpException: %s", ErrorMessages.getErrorMessage(code));
                // 需要强制更新
                if (mVersionForcedMonitor != null) {
                    mVersionForcedMonitor.onVersionForced();
                }
            } else {
                // Other statuses keep their HTTP code and message; for example, a 500 becomes
                // ApiException(500, message).
                onError(new ApiException(exception.code(), exception.message()));
            }
        } else if (throwable instanceof ConnectException) {
            LogUtil.error("ConnectException: %s", throwable);
            // Local codes: -200 no connection, -201 timeout, -202 unknown host, -203 bad JSON,
            // -100 anything else.
            onError(new ApiException(-200));
        } else if (throwable instanceof UnknownHostException) {
            LogUtil.error("UnknownHostException: %s", throwable);
            onError(new ApiException(-202));
        } else if (throwable instanceof SocketTimeoutException) {
            LogUtil.error("SocketTimeoutException: %s", throwable);
            onError(new ApiException(-201));
        } else if (throwable instanceof JsonParseException) {
            LogUtil.error("JsonParseException: %s", throwable);
            onError(new ApiException(-203));
        } else {
            LogUtil.error("UnknownException: %s", throwable);
            onError(new ApiException(-100));
        }
    }
}
