// Stand-in for the Baidu location SDK (not served by any registry): fixes come from android.location.LocationManager.
package com.baidu.location;

/**
 * Receives the results of a LocationClient on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /**
     * Answer to LocationClient.requestHotSpotState(); the stand-in never sends one.
     */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
