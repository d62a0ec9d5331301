/*
 * Listens for lamp announcements. onCreate binds the port and starts one thread that blocks on
 * receive, parses each datagram and broadcasts it. The loop runs until onDestroy closes the
 * socket, which makes receive throw. If the port cannot be bound, the service stays up but hears
 * nothing.
 */
package com.lanmerix.smartlamp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanmerix.smartlamp.Const;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

/**
 * Listens for the lamps' announcements on UDP port PORT. Each datagram is the ASCII text
 * "ip,wifiMac"; it is passed on inside the app as the broadcast Const.UDP_RECEIVE_ACTION with the
 * extras "IP" and "WIFIMAC".
 */
public class UdpService extends Service {

    public static final int PORT = 8266;

    private DatagramSocket socket;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            socket = new DatagramSocket(PORT);
        } catch (IOException e) {
            Log.d("UdpService", "cannot listen on " + PORT + ": " + e.getMessage());
            return;
        }
        // The thread works on its own final copy of the socket.
        final DatagramSocket ds = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 256-byte buffer is reused. A longer datagram is cut to 256 bytes, and the
                // text is built before the next receive overwrites the buffer.
                byte[] buffer = new byte[256];
                while (!ds.isClosed()) {
                    // A new packet is made on every pass because receive shrinks a packet's length
                    // to the last datagram's size.
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        ds.receive(packet);
                    } catch (IOException e) {
                        // closed in onDestroy
                        break;
                    }
                    // Only text with exactly one comma is used. "a,b" gives two parts; "a,b,c"
                    // gives three and "a," gives one, because split drops trailing empty strings,
                    // so both are dropped.
                    String[] parts = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).split(",");
                    if (parts.length == 2) {
                        Intent intent = new Intent(Const.UDP_RECEIVE_ACTION);
                        // Setting the package keeps the broadcast inside this app.
                        intent.setPackage(getPackageName());
                        intent.putExtra("IP", parts[0]);
                        intent.putExtra("WIFIMAC", parts[1]);
                        sendBroadcast(intent);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        if (socket != null) {
            // Closing the socket wakes the blocked receive with an exception, which ends the
            // thread.
            socket.close();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
