package com.daltaria.orangeshare.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's push service, handed to the push SDK at start (PushManager.initialize); the SDK keeps
 * the connection, and payloads reach GTPushMessageService.
 */
public class OrangeGTPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
