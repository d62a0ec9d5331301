/*
 * Starts SocketService as the screens start it: the remoteIp preference is written under "exam",
 * and the intent carries ACTION 1. The test then watches the EventMessages the service posts on
 * EventBus. The test registers itself as a subscriber, and onEventBus collects the messages into a
 * list. await idles the main looper until a message of the wanted type, and optionally a given
 * first byte, appears, and then takes it out of the list. The cases are a full session against
 * LampStandIn, a link reset from the far side, and an address where nothing listens.
 */
package com.lanmerix.smartlamp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.standin.LampStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lamp link: SocketService started as the screens start it, against the lamp stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    /**
     * A copy-on-write list, because messages can be added by a posting thread while await iterates
     * and removes on the test thread.
     */
    private final List<EventMessage> events = new CopyOnWriteArrayList<>();
    private LampStandIn lamp;
    private ServiceController<SocketService> service;

    @Subscribe
    public void onEventBus(EventMessage eventMessage) {
        events.add(eventMessage);
    }

    @Before
    public void setUp() throws Exception {
        lamp = new LampStandIn(System.getProperty("lamp.host"), false);
        lamp.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // SocketHelper is reached through getInstance and outlives the test, so it is stopped here
        // to leave no link open for the next test.
        SocketHelper.getInstance().stopIt();
        if (service != null) {
            service.destroy();
        }
        EventBus.getDefault().unregister(this);
        lamp.stop();
    }

    private void startLink(String ip) {
        Application app = RuntimeEnvironment.getApplication();
        // The lamp address goes into preferences under exam/remoteIp before the service is
        // started.
        SpHelper.getInstance(app).setString("exam", "remoteIp", ip);
        Intent intent = new Intent(app, SocketService.class);
        intent.putExtra("ACTION", 1);
        app.startService(intent);
        // Robolectric only records startService. The recorded intent is then used to build, create
        // and start the service by hand, with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(SocketService.class, started).create().startCommand(0, 1);
    }

    private EventMessage await(int type, int header) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s. A header of -1 matches any message of the type;
        // otherwise the first byte of the byte[] message, read unsigned, must equal the header.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (EventMessage m : events) {
                if (m.getType() == type && (header < 0 || (((byte[]) m.getMessage())[0] & 0xff) == header)) {
                    // Removing the match makes a later await for the same type wait for a fresh
                    // message.
                    events.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no event of type " + type);
    }

    private static byte[] command(int header, int value, boolean goodCrc) {
        // A 7-byte command: the header twice, the value, two CRC bytes, then 0x0D 0x0A. crc16
        // covers all but the last four bytes, so only bytes 0 to 2 feed it, and the still-zero
        // bytes 3 to 6 do not change it.
        byte[] bytes = new byte[7];
        bytes[0] = (byte) header;
        bytes[1] = (byte) header;
        bytes[2] = (byte) value;
        byte[] crc = CRCHelper.crc16(bytes);
        bytes[3] = crc[0];
        // When goodCrc is false, the second CRC byte is off by one, so the frame fails the CRC
        // check.
        bytes[4] = (byte) (goodCrc ? crc[1] : crc[1] + 1);
        bytes[5] = 0x0D;
        bytes[6] = 0x0A;
        return bytes;
    }

    @Test
    public void connectsSendsFramesAndReportsTheLampClosing() throws Exception {
        startLink(System.getProperty("lamp.host"));
        await(3, -1);
        // the D9 packet of a JPG lamp
        assertEquals(0xD9, ((byte[]) await(2, 0xD9).getMessage())[0] & 0xff);
        assertEquals(APP.DEVICE_TYPE_JPG, APP.getInstance().getDeviceVersion());

        EventBus.getDefault().post(new EventMessage(1, command(0xF1, 2, true)));
        assertEquals(1, ((byte[]) await(2, 0xF1).getMessage())[2]);
        assertEquals(Boolean.TRUE, await(6, -1).getMessage());
        assertNotNull(lamp.awaitFrame(0xF1, 2000));

        // The same command shape with a bad CRC gets an F5 reply whose byte 2 is 0, while the good
        // F1 command above got 1.
        EventBus.getDefault().post(new EventMessage(1, command(0xF5, 0, false)));
        assertEquals(0, ((byte[]) await(2, 0xF5).getMessage())[2]);

        lamp.closeClient();
        await(5, -1);
        assertTrue(!SocketHelper.getInstance().isConnected());
    }

    @Test
    public void aResetLinkIsReportedAsDisconnected() throws Exception {
        try (ServerSocket server = new ServerSocket(22, 1, InetAddress.getByName("127.0.0.6"))) {
            startLink("127.0.0.6");
            Socket lampSide = server.accept();
            await(3, -1);
            // With SO_LINGER set to 0, close sends a TCP reset instead of an orderly close, which
            // is the case this test covers.
            lampSide.setSoLinger(true, 0);
            lampSide.close();
            await(5, -1);
            assertTrue(!SocketHelper.getInstance().isConnected());
        }
    }

    @Test
    public void nothingListeningGivesConnectFailed() throws Exception {
        startLink("127.0.0.9");
        await(4, -1);
    }
}
