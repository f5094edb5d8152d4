/*
 * Eagerly created singleton whose initial call starts the Getui SDK with OrangeGTPushService as
 * its push service and registers GTPushMessageService to receive the SDK's message and client id
 * callbacks.
 */
package com.daltaria.orangeshare.push.service;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.daltaria.orangeshare.service.OrangeGTPushService;

/**
 * 个推推送服务
 */
public final class GeTuiPushService {
    private static GeTuiPushService g_singleton = new GeTuiPushService();

    public static GeTuiPushService getInstance() {
        return g_singleton;
    }

    public void initial(Context context){
        PushManager.getInstance().initialize(context, OrangeGTPushService.class);
        PushManager.getInstance().registerPushIntentService(context, GTPushMessageService.class);
    }
}
