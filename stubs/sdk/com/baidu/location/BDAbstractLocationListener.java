/*
 * Stand-in for the Baidu location SDK's listener (not the real SDK).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
