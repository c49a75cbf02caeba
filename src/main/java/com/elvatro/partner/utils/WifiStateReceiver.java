/*
 * Turns Wi-Fi state broadcasts into a boolean callback to the one listener held in a field.
 * setWifiStateChange must be called before broadcasts arrive, because while no listener is set
 * every broadcast is dropped.
 */
package com.elvatro.partner.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Receives WifiManager.WIFI_STATE_CHANGED_ACTION and tells the listener whether Wi-Fi was
 * switched on (true) or off (false). The enabling/disabling steps in between are not reported.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private WifiStateChangeListener wifiStateChangeListener;

    public void setWifiStateChange(WifiStateChangeListener listener) {
        this.wifiStateChangeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions end here as well, so a receiver registered for several actions ignores
        // them.
        if (wifiStateChangeListener == null || !WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as WIFI_STATE_UNKNOWN, which matches neither branch, so nothing is
        // reported.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            wifiStateChangeListener.onChanged(true);
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            wifiStateChangeListener.onChanged(false);
        }
    }

    public interface WifiStateChangeListener {
        void onChanged(boolean isWifi);
    }
}
