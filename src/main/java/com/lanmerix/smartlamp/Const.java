package com.lanmerix.smartlamp;

public class Const {
    public static final boolean IS_OLD_DEVICE = true;//是否是旧设备
    // Settings (system properties) can point the app at another host, such as stand-ins on this machine.
    public static final String BASE_URL = System.getProperty("smartlamp.baseUrl", "http://203.0.113.10/api/");
    public static final String BASE_IMAGE_URL = System.getProperty("smartlamp.imageUrl", "http://203.0.113.10/image/");
    /**
     * The lamp's own access-point address, used in direct mode.
     */
    public static final String DIRECT_IP = System.getProperty("smartlamp.directIp", "192.168.4.1");
    public static final String UDP_RECEIVE_ACTION = "com.action.receive.udp";
    public static final int STATUS_DEVICE_CONNECTED = 1;//设备已连接
    public static final int STATUS_DEVICE_DISCONNECTED = 2;//设备已断开
    /**
     * Preferences file name; SocketHelper reads the device address from it under key "remoteIp".
     */
    public static final String SP_NAME = "exam";
}
