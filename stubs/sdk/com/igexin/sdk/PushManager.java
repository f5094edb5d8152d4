/*
 * Stand-in for the push SDK's entry point (not the real SDK; no registry serves it; no push
 * server is reached). initialize gives this install a client id; registerPushIntentService names
 * the app's GTIntentService subclass, which then receives that id, and deliverPayload hands it a
 * payload as a transmitted message, on the calling thread.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;
    private String clientId;
    private GTIntentService intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<? extends Service> pushServiceClass) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        if (intentService != null) {
            intentService.onReceiveClientId(this.context, clientId);
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        try {
            intentService = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass.getName(), e);
        }
        if (clientId != null) {
            intentService.onReceiveClientId(this.context, clientId);
        }
    }

    /**
     * Hands a payload to the registered service as the push server would transmit it. Returns false
     * when no service is registered yet.
     */
    public synchronized boolean deliverPayload(byte[] payload) {
        if (intentService == null) {
            return false;
        }
        intentService.onReceiveMessageData(context, new GTTransmitMessage(payload));
        return true;
    }
}
