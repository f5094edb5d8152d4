/*
 * Keeps a static list of activities that have been created and not yet destroyed, and tracks the
 * one activity currently resumed, all fed by lifecycle callbacks that register attaches to an
 * Application. Work queued through runWhenResumed waits in pendingCallbacks and is handed the
 * resumed activity, oldest first, either by the task posted through ThreadUtil or by the next
 * onActivityResumed. One shared instance comes from getInstance, and nothing is tracked until
 * register has run.
 */
package cn.alviro.xui.activity2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Added to on create and removed on destroy or by finishOthers; entries are matched by
     * reference.
     */
    public static List<Activity> activities = new ArrayList<>();
    private static ActivityTracker instance = new ActivityTracker();

    private Activity currentActivity = null;
    private boolean resumed = false;
    /**
     * Guards currentActivity and resumed, and stays held while a queued callback runs.
     */
    private Object lock = new Object();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtil.dumpXuid(LogUtil.getClassName(activity), "onDestroy");
            activities.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtil.dumpXuid(LogUtil.getClassName(activity), "onPause");
            synchronized (lock) {
                // From pause until the next resume there is no current activity, so queued
                // callbacks wait.
                currentActivity = null;
                resumed = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtil.dumpXuid(LogUtil.getClassName(activity), "onResume");
            synchronized (lock) {
                currentActivity = activity;
                resumed = true;
            }
            // Runs after the lock is released, so callbacks queued while nothing was resumed fire
            // here.
            runPendingCallbacks();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtil.dumpXuid(LogUtil.getClassName(activity), "onSaveInstanceState", outState.size());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtil.dumpXuid(LogUtil.getClassName(activity), "onStart");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtil.dumpXuid(LogUtil.getClassName(activity), "onStop");
        }
    };
    private List<OnActivityReadyCallback> pendingCallbacks = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Finishes every activity except the given one and drops it from the list at once; i-- keeps
     * the index on the element that slid into the freed slot. For [A, B, C] keeping B: A goes at
     * 0, i returns to 0, B stays, C goes at 1.
     */
    public static void finishOthers(Activity currentActivity) {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = ActivityTracker.activities.get(i);
            if (activity != currentActivity) {
                activity.finish();
                ActivityTracker.activities.remove(i);
                i--;
            }
        }
    }

    /**
     * Gives the head of the queue the resumed activity, removes it, then recurses, so the queue
     * drains in order until it is empty, no activity is resumed, or a null entry sits at the head.
     */
    private void runPendingCallbacks() {
        if (pendingCallbacks.isEmpty()) {
            return;
        }

        OnActivityReadyCallback callback;
        synchronized (lock) {
            if (currentActivity == null) {
                return;
            } else {
                callback = pendingCallbacks.get(0);
                if (callback == null) {
                    return;
                }
                callback.onReady(currentActivity);
                pendingCallbacks.remove(callback);
            }
        }

        runPendingCallbacks();
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The drain is posted through ThreadUtil rather than run inline; if no activity is resumed by
     * then, the callback stays queued for the next onActivityResumed.
     */
    public void runWhenResumed(OnActivityReadyCallback callback) {
        pendingCallbacks.add(callback);
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                runPendingCallbacks();
            }
        });
    }

    /**
     * Null while paused or before any resume.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface OnActivityReadyCallback {
        void onReady(Activity currentActivity);
    }
}
