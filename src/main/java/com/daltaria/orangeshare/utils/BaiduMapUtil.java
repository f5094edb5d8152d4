/*
 * Keeps one location client and its listener in static fields, and both methods are synchronized
 * on the class so a start and a stop cannot interleave. startMyLocation first calls stopMyLocation
 * and then builds a client that asks for a fix every second. The listener turns each fix into map
 * data, using the fix's radius as the accuracy plus its latitude and longitude, and hands both to
 * the callback. stopMyLocation unregisters the listener, stops the client and clears both fields.
 */
package com.daltaria.orangeshare.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

/**
 * Starts and stops the device location; each fix reaches the callback with the my-location data
 * the map shows for it.
 */
public final class BaiduMapUtil {

    /**
     * Both fields are null while stopped and set together while running.
     */
    private static LocationClient locationClient;
    private static BDAbstractLocationListener locationListener;

    private BaiduMapUtil() {
    }

    public interface LocationCallback {
        void onReceiveLocation(BDLocation location, MyLocationData myLocation);
    }

    /**
     * A location already running is stopped first, so only the latest callback receives fixes.
     */
    public static synchronized void startMyLocation(Context context, final LocationCallback callback) {
        stopMyLocation();
        LocationClientOption option = new LocationClientOption();
        // Coordinates come in the bd09ll system, GPS is enabled, and a fix is requested every 1000
        // ms.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setScanSpan(1000);
        // The application context is used, so the client does not hold on to the calling screen.
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.setLocOption(option);
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null fixes are dropped before the callback is reached.
                if (location == null) {
                    return;
                }
                MyLocationData myLocation = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                callback.onReceiveLocation(location, myLocation);
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    public static synchronized void stopMyLocation() {
        if (locationClient != null) {
            // The listener is unregistered before the client stops; when nothing is running the
            // whole method does nothing.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
            locationListener = null;
        }
    }
}
