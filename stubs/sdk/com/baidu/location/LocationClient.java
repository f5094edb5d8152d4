/*
 * Stand-in for the Baidu location SDK's client (not the real SDK, which is native code no registry
 * serves). The device position is what setLocation gives it: no fix is reported before that. A
 * started client reports the position to its listeners on the main thread, at start and whenever
 * setLocation changes it, and again every scan span when one is set.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<LocationClient> started = new CopyOnWriteArrayList<>();
    private static volatile BDLocation location;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = this::report;

    public LocationClient(Context context) {
    }

    /**
     * Sets the position every client reports; null takes it away.
     */
    public static void setLocation(BDLocation newLocation) {
        location = newLocation;
        for (LocationClient client : started) {
            client.scheduleReport(0);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started.contains(this)) {
            started.add(this);
            scheduleReport(0);
        }
    }

    public void stop() {
        started.remove(this);
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    private void scheduleReport(long delayMillis) {
        mainHandler.removeCallbacks(report);
        mainHandler.postDelayed(report, delayMillis);
    }

    private void report() {
        BDLocation current = location;
        if (!isStarted() || current == null) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(current);
        }
        if (option.scanSpan >= 1000 && isStarted()) {
            scheduleReport(option.scanSpan);
        }
    }
}
