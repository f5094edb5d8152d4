/*
 * Tracks device connectivity through Android's ConnectivityManager, both as one-off queries and as
 * a broadcast receiver that pushes changes to registered listeners. register() hooks the single
 * static receiver to CONNECTIVITY_CHANGE broadcasts, and each broadcast reads the active network
 * and hands it to onNetworkStateChanged. That method and checkNetworkChanged share static fields
 * holding the last network and Wi-Fi seen, plus a notified flag. Listeners hear of a non-null
 * disconnected state only once until a connection is seen again. They hear of a connection only
 * when it differs from the cached one, getting onNetworkTypeChanged first and then
 * onConnectivityChanged(true).
 */
package cn.alviro.xui.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前网络状态监听器
 * <p>
 * 需要添加权限:ACCESS_NETWORK_STATE
 */
public final class NetworkEvent {

    /**
     * Shared by the static methods and the receiver. addListener compares by identity, so each
     * instance is held at most once; a null can be added, and every notify loop skips null
     * entries.
     */
    private static List<NetworkChangeListener> listeners = new ArrayList<>();
    /**
     * One instance is reused so that unregister() removes the same object register() added.
     */
    private static ConnectionReceiver receiver = new ConnectionReceiver();

    /**
     * Returns false when no context is set or when querying the active network throws; otherwise
     * true only if the active network's detailed state is CONNECTED.
     */
    public static boolean isNetworkConnected(){
    	if(null==XuiContext.getContext()){
    		return false;
    	}
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) XuiContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo info = cm.getActiveNetworkInfo();
			connected = (info != null && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED);
		} catch (Exception e) {
			LogUtil.dumpXuie("getActiveNetworkInfo failed.");
		}
		return connected;
	}

	/**
	 * Same checks as isNetworkConnected, but the active network must also be TYPE_WIFI, so a
	 * connected mobile network gives false.
	 */
	public static boolean isWifiConnected(){
		if(null==XuiContext.getContext()){
			return false;
		}
		boolean wifiConnected = false;
		ConnectivityManager cm = (ConnectivityManager) XuiContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if(null!=info){
				if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
					wifiConnected = info.getType() == ConnectivityManager.TYPE_WIFI;
				}
			}
		} catch (Exception e) {
			LogUtil.dumpXuie("getActiveNetworkInfo failed.");
		}
		return wifiConnected;
	}

    /**
     * Unlike the query methods, this does not check for a null context, so XuiContext must hold
     * one before it is called.
     */
    public static void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        XuiContext.getContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Must follow register(); Context.unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public static void unregister() {
        XuiContext.getContext().unregisterReceiver(receiver);
    }

    /**
     * Uses == rather than equals, so two distinct listeners that are equal can both be added.
     */
    public static void addListener(NetworkChangeListener listener) {
        for (int i = 0; i < listeners.size(); ++i) {
            if (listeners.get(i) == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    /**
     * List.remove(Object) matches by equals and removes only the first match.
     */
    public static void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * onNetworkTypeChanged carries whether the new network is Wi-Fi and fires just before
     * onConnectivityChanged(true); onConnectivityChanged(false) reports a loss.
     */
    public interface NetworkChangeListener {
        void onConnectivityChanged(boolean connected);

        void onNetworkTypeChanged(boolean wifi);
    }

    public static class ConnectionReceiver extends BroadcastReceiver {
        /**
         * Static, so shared by every ConnectionReceiver instance. Reset to null on a loss so that
         * the next connection always counts as a change.
         */
        static public NetworkInfo currentNetworkInfo = null;
        static public WifiInfo currentWifiInfo = null;
        static public String logTag = "mars.ConnectionReceiver";
        /**
         * Starts true and stays true while the last non-null state was connected; it stops
         * repeated false notifications for non-connected states.
         */
        static public boolean notified = true;

        public ConnectionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent is ignored. If getActiveNetworkInfo throws, networkInfo
            // stays null and is handled as no network.
            if(null!=context&&null!=intent){
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                try {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    Log.i(logTag, "getActiveNetworkInfo failed.");
                }

                this.onNetworkStateChanged(context, networkInfo);
            }

        }

        /**
         * A null network clears the cache and notifies false every time, leaving notified
         * unchanged. Example: connected, then DISCONNECTED twice, then connected to the same
         * Wi-Fi: the first disconnect notifies false, the second is silent, and the reconnect
         * notifies true because the cache was cleared.
         */
        public void onNetworkStateChanged(Context context, NetworkInfo networkInfo) {
            if (networkInfo == null) {
                currentNetworkInfo = null;
                currentWifiInfo = null;

                for (NetworkChangeListener listener :  listeners) {
                    if (listener != null) {
                        listener.onConnectivityChanged(false);
                    }
                }
            } else {
                NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
                if (detailedState != NetworkInfo.DetailedState.CONNECTED) {
                    // Clearing the cache here makes a reconnect to the very same network count as
                    // a change.
                    if (notified) {
                        currentNetworkInfo = null;
                        currentWifiInfo = null;

                      for (NetworkChangeListener listener :  listeners) {
                            if (listener != null) {
                                listener.onConnectivityChanged(false);
                            }
                        }
                    }

                    notified = false;
                } else {
                    if (checkNetworkChanged(context, networkInfo)) {
                      for (NetworkChangeListener listener :  listeners) {
                            if (listener != null) {
                                listener.onConnectivityChanged(true);
                            }
                        }
                    }

                    notified = true;
                }
            }

        }

        /**
         * For Wi-Fi, compares SSID, BSSID and network id of WifiManager's current connection with
         * the cached WifiInfo; a full match returns false, otherwise the new WifiInfo is cached.
         * For other types, see the two checks below. Null arguments return false without notifying
         * anyone.
         */
        public boolean checkNetworkChanged(Context context, NetworkInfo networkInfo) {
            if (context != null && networkInfo != null) {
                boolean isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? true : false;
                if (isWifi) {
                    WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // Requires a cached WifiInfo, so the first Wi-Fi connection after startup or
                    // after a loss always counts as changed.
                    if (wifiInfo != null && currentWifiInfo != null && wifiInfo.getSSID() != null && wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(currentWifiInfo.getBSSID()) && wifiInfo.getSSID().equals(currentWifiInfo.getSSID()) && currentWifiInfo.getNetworkId() == wifiInfo.getNetworkId()) {
                        Log.w(logTag, "Same Wifi, do not NetworkChanged");
                        return false;
                    }

                    currentWifiInfo = wifiInfo;
                } else {
                    // Same network when the type, subtype and both non-null extra-info strings
                    // match.
                    if (currentNetworkInfo != null && networkInfo != null && currentNetworkInfo.getExtraInfo() != null && currentNetworkInfo.getExtraInfo() != null && networkInfo.getExtraInfo() != null && currentNetworkInfo.getExtraInfo().equals(networkInfo.getExtraInfo()) && currentNetworkInfo.getSubtype() == networkInfo.getSubtype() && currentNetworkInfo.getType() == networkInfo.getType()) {
                        return false;
                    }

                    // Also the same network when the type and subtype match and both extra-info
                    // strings are null.
                    if (currentNetworkInfo != null && currentNetworkInfo.getExtraInfo() == null && networkInfo.getExtraInfo() == null && currentNetworkInfo.getSubtype() == networkInfo.getSubtype() && currentNetworkInfo.getType() == networkInfo.getType()) {
                        Log.w(logTag, "Same Network, do not NetworkChanged");
                        return false;
                    }
                }

              // Fires on every detected change, including Wi-Fi to another Wi-Fi, not only when
              // the type flips.
              for (NetworkChangeListener listener:  listeners) {
                    if(listener != null) {
                        listener.onNetworkTypeChanged(isWifi);
                    }
                }

                // Cached for Wi-Fi too, so a following mobile connection is compared against a
                // Wi-Fi NetworkInfo, differs in type and counts as changed.
                currentNetworkInfo = networkInfo;
                return true;
            } else {
                return false;
            }
        }
    }

}
