package com.lanmerix.smartlamp.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi: the name of the network it is on, for the screen that gives a lamp the
 * router's network.
 */
public class WifiHelper {

    private static WifiHelper instance;

    private WifiHelper() {
    }

    public static WifiHelper getInstance() {
        if (instance == null) {
            instance = new WifiHelper();
        }
        return instance;
    }

    /**
     * The current network's name without its quotes, or "" when the system does not tell it (no
     * Wi-Fi, or no location permission).
     */
    public String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || !ssid.startsWith("\"")) {
            return "";
        }
        return ssid.substring(1, ssid.length() - 1);
    }

    /**
     * Called when the main screen closes. WifiHelper keeps no listener or receiver registered, so
     * there is nothing to release.
     */
    public void unregister(Context context) {
    }
}
