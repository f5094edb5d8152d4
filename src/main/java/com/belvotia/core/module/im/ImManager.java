/*
 * Starts the Tencent IM SDK and signs a user in, passing forced logouts and login success to one
 * static listener. init and login both read the log level from the "data" preferences, start the
 * SDK, initialise TLS, then build one TIMUserConfig carrying the forced-offline handler plus the
 * refresh, friendship and message listeners, and hand it to TIMManager in one call. init also
 * copies the last TLS identity into UserInfo, while login signs in with the credentials it is
 * given.
 */
package com.belvotia.core.module.im;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.StringUtil;

import com.example.txim.presentation.business.InitBusiness;
import com.example.txim.presentation.business.LoginBusiness;
import com.example.txim.presentation.event.FriendshipEvent;
import com.example.txim.presentation.event.MessageEvent;
import com.example.txim.presentation.event.RefreshEvent;
import com.example.txim.timchat.model.UserInfo;
import com.example.txim.tlslibrary.service.TLSService;
import com.example.txim.tlslibrary.service.TlsBusiness;
import com.belvotia.core.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

/**
 * 腾讯IM管理模块API，腾讯IM初始化、设置、登录等管理模块
 */
public class ImManager implements ImApi {

    /**
     * One listener shared by every callback below. It may be null, so each use checks it first,
     * and an event that arrives before setListener is not delivered.
     */
    private static ImListener listener;

    /**
     * Eagerly built singleton that holds no state of its own, since every field and working method
     * here is static.
     */
    private static ImManager instance = new ImManager();

    private ImManager() {

        // do nothing
    }

    /**
     * 获取实例对象
     */
    public static ImManager getInstance() {
        return instance;
    }

    /**
     * 初始化IM并注册消息监听器
     */
    public static void init(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The level is stored as an enum ordinal; with no saved value the DEBUG ordinal is used.
        int logLevel = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        // 初始化IM SDK
        InitBusiness.start(context.getApplicationContext(), logLevel);
        // 设置票据
        TlsBusiness.init(context.getApplicationContext());
        // The last TLS identifier and the signature TLSService keeps for it are copied into
        // UserInfo without a check; init itself never logs in.
        String identify = TLSService.getInstance().getLastUserIdentifier();
        //获取票据
        UserInfo.getInstance().setId(identify);
        UserInfo.getInstance().setUserSig(TLSService.getInstance().getUserSig(identify));
        // 设置想要处理的消息监听
        TIMUserConfig userConfig = new TIMUserConfig();
        // The forced-offline handler turns the SDK event into the localized
        // kicked-by-other-devices text for the listener; the signature-expired and connection
        // callbacks are left empty.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // 被踢下线回调
                final String quitInfo = ResourceUtils.getString(R.string.kicked_of_by_other_devices);
                if (listener != null) {
                    listener.onKickedOffline(quitInfo);
                }
            }

            @Override
            public void onUserSigExpired() {
                // 用户票据过期回调
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                // 接入IMSDK成功回调
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // IMSDK断网回调
            }

            @Override
            public void onWifiNeedAuth(String name) {
                // wifi是否需要认证回调
            }
        });
        //消息刷新回调监听
        RefreshEvent.getInstance().init(userConfig);
        //添加好友关系链监听
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        //添加消息监听
        userConfig = MessageEvent.getInstance().init(userConfig);
        // 所有用户配置完成之后，一次性修改SDK配置
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * IM登录
     */
    public static void login(Context context, String identify, String tencentSignature) {
        // Repeats init's setup step by step, so login alone starts the SDK and installs the same
        // listeners; only the UserInfo copy is left out.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        int logLevel = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        // 初始化IM SDK
        InitBusiness.start(context.getApplicationContext(), logLevel);
        // 设置票据
        TlsBusiness.init(context.getApplicationContext());
        // 设置想要处理的消息监听
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // 被踢下线回调
                final String quitInfo = ResourceUtils.getString(R.string.kicked_of_by_other_devices);
                if (listener != null) {
                    listener.onKickedOffline(quitInfo);
                }
            }

            @Override
            public void onUserSigExpired() {
                // 用户票据过期回调
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                // 接入IMSDK成功回调
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // IMSDK断网回调
            }

            @Override
            public void onWifiNeedAuth(String name) {
                // wifi是否需要认证回调
            }
        });
        //消息刷新回调监听
        RefreshEvent.getInstance().init(userConfig);
        //添加好友关系链监听
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        //添加消息监听
        userConfig = MessageEvent.getInstance().init(userConfig);
        // 所有用户配置完成之后，一次性修改SDK配置
        TIMManager.getInstance().setUserConfig(userConfig);

        // 登录
        if (StringUtil.isNotBlank(identify) && StringUtil.isNotBlank(tencentSignature)) {
            // Login runs only when both the identifier and the signature are non-blank; otherwise
            // the method returns after configuring the SDK and no listener callback fires.
            LoginBusiness.loginIm(identify, tencentSignature, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    // Only error code 6208 reaches the listener, reported with the same
                    // kicked-offline text as a forced logout; any other error code produces no
                    // callback.
                    if (i == 6208) {
                        String msg = ResourceUtils.getString(R.string.kicked_of_by_other_devices);
                        if (listener != null) {
                            listener.onKickedOffline(msg);
                        }

                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onLoginSuccess();
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public static void setListener(ImListener listener) {
        ImManager.listener = listener;
    }

    /**
     * Receiver for the two events this manager reports: a successful login, and being forced
     * offline with a ready-to-show message string.
     */
    public interface ImListener {

        void onLoginSuccess();

        void onKickedOffline(String s);
    }
}
