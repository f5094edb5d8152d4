package com.example.txim.timchat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks of the recording features.
 */
public class PressionsVideoUtils {

    private PressionsVideoUtils() {
    }

    /**
     * True when the app may record audio.
     */
    public static boolean isHasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
