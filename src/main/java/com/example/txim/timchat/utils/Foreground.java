package com.example.txim.timchat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether one of the app's activities is on screen.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    /** The activities started and not stopped yet. */
    private final List<Activity> started = new ArrayList<>();
    private Application application;

    /**
     * Registers the tracker once per application; later calls for it keep the first one.
     */
    public static void init(Application application) {
        if (instance == null || instance.application != application) {
            instance = new Foreground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Foreground get() {
        return instance;
    }

    /** One started activity is not finishing (a finishing one leaves the screen). */
    public boolean isForeground() {
        for (Activity activity : started) {
            if (!activity.isFinishing()) return true;
        }
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        started.remove(activity);
    }
}
