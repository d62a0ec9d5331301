package com.lanmerix.smartlamp.model;

import org.litepal.crud.LitePalSupport;

/**
 * A saved lamp: its IP and Wi-Fi MAC as it announced them over UDP. status is
 * Const.STATUS_DEVICE_CONNECTED or STATUS_DEVICE_DISCONNECTED, as the device list last showed it.
 */
public class ClockDevice extends LitePalSupport {

    private String ip;
    private String wifiMac;
    private String name;
    private int status;

    public ClockDevice() {
    }

    public ClockDevice(String ip, String wifiMac) {
        this.ip = ip;
        this.wifiMac = wifiMac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
