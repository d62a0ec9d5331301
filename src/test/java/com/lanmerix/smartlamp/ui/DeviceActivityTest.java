/*
 * Exercises DeviceActivity's list of saved lamps: connecting, disconnecting and deleting rows, and
 * what each does to the link and to the stored "remoteIp". setUp starts a LampStandIn lamp at
 * LAMP, saves two ClockDevice rows through LitePal and registers for EventBus messages. Only then
 * does it build the activity, so the list starts with both rows. Row actions go through
 * clickAndConfirm, which clicks a button in a row and presses the positive button of the
 * AlertDialog it opens. connectFirst then runs the SocketService the confirm started until an
 * EventMessage of type 3 has been seen and SocketHelper is connected.
 */
package com.lanmerix.smartlamp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.ClockDevice;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.service.SocketService;
import com.lanmerix.standin.LampStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    private static final String LAMP = System.getProperty("lamp.host", "127.0.0.2");
    /**
     * Only LAMP has a lamp started behind it; OTHER is just a saved row.
     */
    private static final String OTHER = "127.0.0.9";
    /**
     * The type of every EventMessage posted while registered, in order; connectFirst looks for 3.
     */
    private final List<Integer> types = new ArrayList<>();
    private Application app;
    private LampStandIn lamp;
    private ActivityController<DeviceActivity> controller;
    private ServiceController<SocketService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        lamp = new LampStandIn(LAMP, true);
        lamp.start();
        new ClockDevice(LAMP, "AA:BB:CC:00:00:01").save();
        new ClockDevice(OTHER, "AA:BB:CC:00:00:02").save();
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(DeviceActivity.class).setup();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        if (service != null) service.destroy();
        SocketHelper.getInstance().stopIt();
        lamp.stop();
    }

    @Subscribe
    public void onEventBus(EventMessage message) {
        types.add(message.getType());
    }

    /**
     * Idles the looper for pending adapter updates, then measures with unspecified specs and lays
     * out at 1080x1920 so getChildAt returns bound rows; each call repeats this, so reads after a
     * change see the new rows.
     */
    private RecyclerView list() {
        ShadowLooper.idleMainLooper();
        RecyclerView rv = controller.get().findViewById(R.id.rvDevices);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private String ipText(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.tvIpAddress)).getText().toString();
    }

    /** Clicks a row's button and confirms the dialog it opens. */
    private void clickAndConfirm(int row, int id) {
        list().getChildAt(row).findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * "" when no IP is stored.
     */
    private String storedIp() {
        return SpHelper.getInstance(app).getString("exam", "remoteIp", "");
    }

    /** Connects the first row's lamp and runs the SocketService it starts until the link is up. */
    private void connectFirst() throws InterruptedException {
        // Confirming ivSet on a row that is not connected stores its IP and starts SocketService
        // with ACTION 1.
        clickAndConfirm(0, R.id.ivSet);
        assertEquals(LAMP, storedIp());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(1, started.getIntExtra("ACTION", 0));
        service = Robolectric.buildService(SocketService.class, started).create().startCommand(0, 1);
        // Up to 500 polls of 20 ms, about 10 seconds, stopping once type 3 has arrived and the
        // link is up.
        for (int i = 0; i < 500 && !(types.contains(3) && SocketHelper.getInstance().isConnected()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(types.contains(3));
        // the list reads the link state when the screen comes back
        controller.pause().resume();
    }

    @Test
    public void listConnectsAndDisconnectsALamp() throws Exception {
        assertEquals(2, list().getAdapter().getItemCount());
        // Both rows start with the not-connected status text.
        assertTrue(ipText(0).endsWith("状态:未连接"));
        connectFirst();
        assertEquals("IP: " + LAMP + " 状态:已连接", ipText(0));
        assertTrue(ipText(1).endsWith("状态:未连接"));

        // A second confirm on the connected row's ivSet takes the link down.
        clickAndConfirm(0, R.id.ivSet);
        assertFalse(SocketHelper.getInstance().isConnected());
        assertTrue(ipText(0).endsWith("状态:未连接"));
    }

    @Test
    public void deletingTheConnectedLampStopsTheLinkAndClearsTheStoredIp() throws Exception {
        connectFirst();
        clickAndConfirm(0, R.id.ivDelete);
        assertFalse(SocketHelper.getInstance().isConnected());
        assertEquals("", storedIp());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(OTHER, LitePal.findAll(ClockDevice.class).get(0).getIp());
    }

    @Test
    public void deletingAnotherLampKeepsTheStoredIpUntilTheLastIsGone() {
        // The stored IP belongs to the second row, so deleting row 0 (LAMP) must leave it alone.
        SpHelper.getInstance(app).setString("exam", "remoteIp", OTHER);
        clickAndConfirm(0, R.id.ivDelete);
        assertEquals(OTHER, storedIp());
        assertEquals(1, LitePal.findAll(ClockDevice.class).size());
        // Row 0 is now OTHER; deleting the last row clears the stored IP.
        clickAndConfirm(0, R.id.ivDelete);
        assertEquals("", storedIp());
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(LitePal.findAll(ClockDevice.class).isEmpty());
    }
}
