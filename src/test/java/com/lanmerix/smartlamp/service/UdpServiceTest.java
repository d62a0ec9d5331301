/*
 * Checks that UdpService turns UDP datagrams of the form "ip,mac" sent to UdpService.PORT into
 * broadcasts with action Const.UDP_RECEIVE_ACTION and extras "IP" and "WIFIMAC", and that it skips
 * datagrams of any other form. setUp registers a receiver that collects each such Intent into
 * received, then starts the service under Robolectric. Each test sends datagrams over loopback and
 * polls the main looper until a broadcast shows up. tearDown stops the LampStandIn announcer if
 * one was made, then destroys the service.
 */
package com.lanmerix.smartlamp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.lanmerix.smartlamp.Const;
import com.lanmerix.standin.LampStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UdpServiceTest {
    private static final String LAMP = System.getProperty("lamp.host", "127.0.0.2");
    private final List<Intent> received = new ArrayList<>();
    private ServiceController<UdpService> service;
    private LampStandIn lamp;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // registered the way the main screen registers its receiver
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(Const.UDP_RECEIVE_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        app.startService(new Intent(app, UdpService.class));
        // app.startService only records the Intent in the shadow application; the service's create
        // and startCommand run only once a controller is built from that recorded Intent.
        service = Robolectric.buildService(UdpService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        if (lamp != null) lamp.stop();
        service.destroy();
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 seconds, and stops as soon as one broadcast is in;
     * each pass idles the main looper so broadcasts queued there reach the receiver. It never
     * fails on timeout; the assertions after it do.
     */
    private void waitForBroadcast() throws InterruptedException {
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void lampAnnouncementArrivesAsBroadcast() throws Exception {
        lamp = new LampStandIn(LAMP, true);
        lamp.startAnnouncing("127.0.0.1", UdpService.PORT, 200);
        waitForBroadcast();
        assertTrue(!received.isEmpty());
        assertEquals(LAMP, received.get(0).getStringExtra("IP"));
        assertEquals(LampStandIn.DEFAULT_MAC, received.get(0).getStringExtra("WIFIMAC"));
    }

    @Test
    public void datagramNotIpCommaMacIsSkippedAndListeningGoesOn() throws Exception {
        DatagramSocket ds = new DatagramSocket();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        byte[] bad = "hello".getBytes("US-ASCII");
        byte[] good = "127.0.0.5,AA:BB:CC:00:00:05".getBytes("US-ASCII");
        ds.send(new DatagramPacket(bad, bad.length, local, UdpService.PORT));
        ds.send(new DatagramPacket(good, good.length, local, UdpService.PORT));
        ds.close();
        waitForBroadcast();
        // waitForBroadcast returns on the first broadcast; the extra sleep and idle give any
        // second one, such as one from the bad datagram, time to arrive so the size check of 1 can
        // catch it.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals("127.0.0.5", received.get(0).getStringExtra("IP"));
        assertEquals("AA:BB:CC:00:00:05", received.get(0).getStringExtra("WIFIMAC"));
    }
}
