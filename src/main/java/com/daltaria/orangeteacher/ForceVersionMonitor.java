/*
 * Handles the forced-version signal from CustomErrorHandler by opening ForceVersionActivity over
 * whichever activity is current.
 */
package com.daltaria.orangeteacher;

import android.app.Activity;
import android.content.Intent;

import cn.alviro.xui.activity2.ActivityTracker;
import com.daltaria.orangeshare.ui.version.ForceVersionActivity;
import com.belvotia.core.net.CustomErrorHandler;

/**
 * 强制版本监测.
 */
public class ForceVersionMonitor implements CustomErrorHandler.IVersionForcedMonitor {

    @Override
    public void onVersionForced() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Does nothing when no activity is tracked, or when the current one already has the
        // forced-version screen's simple name, so repeated signals don't stack copies.
        if (null != activity && !activity.getClass().getSimpleName()
                .equals(ForceVersionActivity.class.getSimpleName())) {
            activity.startActivity(new Intent(activity, ForceVersionActivity.class));
        }
    }
}
