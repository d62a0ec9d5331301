/*
 * Robolectric tests that drive MainActivity through a real login and check what reaches the
 * LampStandIn in AppHost: each control click should produce a frame with a given header byte and a
 * value at index 2, then a success toast. Each test gets a fresh AppHost, started in setUp, and
 * the phone is forced to 24-hour time. open logs in through LoginActivity. openConnected first
 * saves the lamp address so that resuming the screen connects. act clears earlier frames and
 * toasts before clicking, so each wait can only be met by that click. tearDown stops the host and,
 * if a test created one, the directly reached lamp.
 */
package com.lanmerix.smartlamp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.AppHost;
import com.lanmerix.smartlamp.Const;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.ClockDevice;
import com.lanmerix.smartlamp.service.UdpService;
import com.lanmerix.standin.LampStandIn;
import com.zyyoona7.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The main screen, reached from the launcher by logging in, against the lamp and API stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppHost host = new AppHost();
    /**
     * Only the wifi switch test creates this lamp, at Const.DIRECT_IP, so it stays null in every
     * other test.
     */
    private LampStandIn direct;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host.start();
        // Fixes the 24-hour setting so that the D7 frame's format byte and the clock digits are
        // predictable; the twelve-hour test overwrites it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @After
    public void tearDown() {
        host.stop();
        if (direct != null) direct.stop();
    }

    /** Logs in as the stand-in's demo user and opens the main screen. */
    private void open() throws Exception {
        // Types the demo credentials into the login form, then waits until the login screen has
        // started another activity before taking it as the main screen.
        final LoginActivity login = host.launch();
        ((EditText) login.findViewById(R.id.etUserName)).setText("demo");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        host.waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        main = host.next(login, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the screen's own check on resume
    }

    /** The main screen with the lamp saved before: it connects on resume. */
    private void openConnected() throws Exception {
        // Stores the lamp's host, from the lamp.host system property, under the "exam"/"remoteIp"
        // key before the screen opens, so the resume step finds a saved address and connects.
        SpHelper.getInstance(RuntimeEnvironment.getApplication()).setString("exam", "remoteIp", System.getProperty("lamp.host"));
        open();
        awaitConnected(host.lamp);
        // Drops the frames sent while connecting, such as D7, so later awaitFrame calls see only
        // what the test's own clicks send.
        host.lamp.clearFrames();
    }

    private byte[] awaitConnected(LampStandIn lamp) throws Exception {
        TextView status = main.findViewById(R.id.tvWifiStatus);
        // contentEquals is used because getText returns a CharSequence, not necessarily a String.
        host.waitFor("connected", () -> main.getString(R.string.connected).contentEquals(status.getText()));
        // The app sends a D7 frame once it is connected; its bytes go back to the caller for
        // checking.
        return awaitFrame(lamp, 0xD7);
    }

    private byte[] awaitFrame(LampStandIn lamp, int header) throws Exception {
        // Polls with a zero timeout inside waitFor, then fetches the frame once more to read it;
        // every frame the tests accept must carry status 1.
        host.waitFor(Integer.toHexString(header) + " at the lamp", () -> lamp.awaitFrame(header, 0) != null);
        LampStandIn.Frame frame = lamp.awaitFrame(header, 0);
        assertEquals(1, frame.status);
        return frame.bytes;
    }

    private void awaitToast(int text) throws Exception {
        host.waitFor("toast", () -> main.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void act(View view) {
        // Clearing first means a frame or toast left from an earlier step cannot satisfy the waits
        // that follow this click.
        host.lamp.clearFrames();
        ShadowToast.reset();
        view.performClick();
    }

    /** Clicking the view sends header with the value; the lamp's reply gives the success toast. */
    private void sends(int id, int header, int value) throws Exception {
        act(main.findViewById(id));
        // Compares against the raw byte at index 2; the values used here are all below 128, so
        // sign extension does not matter.
        assertEquals(value, awaitFrame(host.lamp, header)[2]);
        awaitToast(R.string.setsuccess);
    }

    /** Opens a bottom select dialog and confirms the item at position. */
    private WheelView pick(int opener, int position) {
        main.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wvItems);
        // A negative position only opens the dialog and returns its wheel, so a test can read the
        // preselected position without sending anything.
        if (position >= 0) {
            wheel.setSelectedPosition(position);
            act(dialog.findViewById(R.id.slOk));
        }
        return wheel;
    }

    @Test
    public void announcedLampIsSavedConnectedAndGetsTheTime() throws Exception {
        open();
        // The lamp announces itself to the app's UdpService port; the app must pick this up
        // without any click, then save and connect to the lamp.
        host.lamp.startAnnouncing("127.0.0.1", UdpService.PORT, 200);
        byte[] d7 = awaitConnected(host.lamp);
        String ip = System.getProperty("lamp.host");
        assertEquals(ip, SpHelper.getInstance(main).getString("exam", "remoteIp", ""));
        List<ClockDevice> devices = LitePal.findAll(ClockDevice.class);
        assertEquals(1, devices.size());
        assertEquals(ip, devices.get(0).getIp());
        // Exactly one ClockDevice row is stored, with the announced address and the lamp's default
        // MAC.
        assertEquals(LampStandIn.DEFAULT_MAC, devices.get(0).getWifiMac());

        Calendar now = Calendar.getInstance();
        // D7 layout as checked here: [2] two-digit year, [3] month 1 to 12 (Calendar.MONTH is
        // 0-based), [4] day, [5..7] hour, minute, second.
        assertEquals(now.get(Calendar.YEAR) % 100, d7[2]);
        assertEquals(now.get(Calendar.MONTH) + 1, d7[3]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), d7[4]);
        int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Compares seconds since midnight, allowing 5 seconds of drift; for example 13:05:20 is
        // 47120.
        assertTrue(Math.abs(seconds - (d7[5] * 3600 + d7[6] * 60 + d7[7])) <= 5);
        assertEquals(2, d7[8]); // 24-hour
    }

    @Test
    public void displayModeSendsF1() throws Exception {
        openConnected();
        // Each radio button sends F1 with its own value: time and date 2, time 1, photo 4.
        sends(R.id.rbTimeDateMode, 0xF1, 2);
        sends(R.id.rbTimeMode, 0xF1, 1);
        sends(R.id.rbPhototMode, 0xF1, 4);
    }

    @Test
    public void clockStyleSendSendsF2() throws Exception {
        openConnected();
        // With no style chosen the send button sends 1; after picking wheel position 1 the label
        // shows the custom text and the same button sends 2.
        sends(R.id.slClockStyleSend, 0xF2, 1);
        pick(R.id.tvClockStyle, 1);
        assertEquals(main.getString(R.string.customer), ((TextView) main.findViewById(R.id.tvClockStyle)).getText().toString());
        sends(R.id.slClockStyleSend, 0xF2, 2);
    }

    @Test
    public void backlightStyleSendsF3AndOffersTheChosenStyleNextTime() throws Exception {
        openConnected();
        // Confirming wheel position i sends F3 with i + 1 straight away, with no separate send
        // button.
        for (int i = 0; i < 4; i++) {
            pick(R.id.tvBackLight, i);
            assertEquals(i + 1, awaitFrame(host.lamp, 0xF3)[2]);
            awaitToast(R.string.setsuccess);
        }
        assertEquals(main.getString(R.string.theater), ((TextView) main.findViewById(R.id.tvBackLight)).getText().toString());
        // Reopening the dialog starts the wheel at the last confirmed style, position 3.
        assertEquals(3, pick(R.id.tvBackLight, -1).getSelectedPosition());
    }

    @Test
    public void backlightSwitchSendsF3ThenF4() throws Exception {
        openConnected();
        View lightSwitch = main.findViewById(R.id.scBackLightSend);
        // The switch alternates: each click sends F3 with 3, then F4 with brightness 10 on the
        // first click and 0 on the second.
        for (int brightness : new int[]{10, 0}) {
            act(lightSwitch);
            assertEquals(3, awaitFrame(host.lamp, 0xF3)[2]);
            assertEquals(brightness, awaitFrame(host.lamp, 0xF4)[2]);
            awaitToast(R.string.setsuccess);
        }
    }

    @Test
    public void brightnessSendsF4WithTheSliderValue() throws Exception {
        openConnected();
        SeekBar slider = main.findViewById(R.id.sbLight);
        slider.setProgress(77);
        // setProgress alone does not send; the app sends on touch release, so the listener's
        // onStopTrackingTouch is called directly.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(77, awaitFrame(host.lamp, 0xF4)[2]);
        awaitToast(R.string.setsuccess);
        assertEquals("77", ((TextView) main.findViewById(R.id.tvLightValue)).getText().toString());
    }

    @Test
    public void startStopAndResetSendF5F6AndF7() throws Exception {
        openConnected();
        // The same button alternates: the first click sends F5 with 1, the second sends F6 with 2.
        act(main.findViewById(R.id.slStart));
        assertEquals(1, awaitFrame(host.lamp, 0xF5)[2]);
        act(main.findViewById(R.id.slStart));
        assertEquals(2, awaitFrame(host.lamp, 0xF6)[2]);
        act(main.findViewById(R.id.slReset));
        assertEquals(3, awaitFrame(host.lamp, 0xF7)[2]);
        // After the reset frame the progress dialog must close by itself.
        host.waitFor("the sending dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The digit views under root show the phone's time, its hour 1 to 12 when the phone is set to 12-hour. */
    private boolean clockShows(View root, String set) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if ("12".equals(Settings.System.getString(main.getContentResolver(), Settings.System.TIME_12_24))) {
            // In 12-hour mode, hours 0 and 12 both show 12 and 13 shows 1.
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        int[] values = {hour, now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        int[] ids = {R.id.ivHourOne, R.id.ivHourTwo, R.id.ivMinOne, R.id.ivMinTwo, R.id.ivSecondOne, R.id.ivSecondTwo};
        for (int i = 0; i < 6; i++) {
            // Even indexes take the tens digit of hour, minute or second, and odd indexes take the
            // units digit.
            int digit = i % 2 == 0 ? values[i / 2] / 10 : values[i / 2] % 10;
            ImageView view = root.findViewById(ids[i]);
            // Drawables are numbered from 1, so digit 0 maps to suffix 1; getIdentifier returns 0
            // when no such drawable exists, which never matches a real resource id.
            int expected = main.getResources().getIdentifier("icon_" + set + "_" + (digit + 1), "drawable", main.getPackageName());
            if (view.getDrawable() == null || shadowOf(view.getDrawable()).getCreatedFromResId() != expected) return false;
        }
        return true;
    }

    @Test
    public void digitClockShowsThePhoneTimeInStyleOneAndInCustomMode35() throws Exception {
        open();
        host.waitFor("style 1 digits", () -> clockShows(main.getWindow().getDecorView(), "default_one"));
        // Stores custom mode 35 under "Conf"/"ClockMode" before choosing the custom style, which
        // switches the digits to the thirty_five set.
        SpHelper.getInstance(main).setInt("Conf", "ClockMode", 35);
        pick(R.id.tvClockStyle, 1);
        host.waitFor("custom mode 35 digits", () -> clockShows(main.getWindow().getDecorView(), "thirty_five"));
    }

    @Test
    public void twelveHourClockShowsMidnightAsTwelveOnTheScreenAndInTheStyleDialog() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Picks a zone offset that puts local time at about 00:30. For example, at 14:10 UTC
        // minutes is 30 - 850 = -820, which is below -720, so it becomes 620 (+10:20), and 14:10 +
        // 10:20 = 00:30. The result always lies within -720 to 719 minutes.
        int minutes = 30 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((minutes < -720 ? minutes + 1440 : minutes) * 60_000, "half past midnight"));
        try {
            open();
            host.waitFor("12 on the screen", () -> clockShows(main.getWindow().getDecorView(), "default_one"));
            pick(R.id.tvClockStyle, -1);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            host.waitFor("12 in the style dialog", () -> clockShows(dialog, "default_one"));
        } finally {
            // Restores the default zone even if a wait times out, so later tests in the same JVM
            // keep the real zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void wifiSwitchOnConnectsDirectlyOffDisconnects() throws Exception {
        direct = new LampStandIn(Const.DIRECT_IP, true);
        direct.start();
        open();
        View wifi = main.findViewById(R.id.scWifi);
        // Switching wifi on asks for confirmation first; the positive button makes the app connect
        // to Const.DIRECT_IP and save that address.
        act(wifi);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitConnected(direct);
        assertEquals(Const.DIRECT_IP, SpHelper.getInstance(main).getString("exam", "remoteIp", ""));

        // Switching off again has an immediate effect: the status label and a toast both show the
        // disconnect text, and the SocketHelper singleton reports no connection.
        act(wifi);
        assertEquals(main.getString(R.string.disconnect), ((TextView) main.findViewById(R.id.tvWifiStatus)).getText().toString());
        assertEquals(main.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast());
        assertFalse(SocketHelper.getInstance().isConnected());
    }

    @Test
    public void privacyLinkOpensTheWebPage() throws Exception {
        open();
        main.findViewById(R.id.tvXieyi).performClick();
        WebYXActivity web = host.next(main, WebYXActivity.class);
        assertEquals(main.getString(R.string.privacy_name), ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The privacy link opens WebYXActivity, which shows the privacy title and loads that fixed
        // URL.
        assertEquals("http://www.clockmaker.example/xieyi", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        open();
        int[] rows = {R.id.shClockStyle, R.id.slLightMode, R.id.clSecond, R.id.shCustomPhoto};
        Class<?>[] screens = {CustomerClockActivity.class, CustomerBackLightActivity.class, CustomerTimeActivity.class, CustomerTalkActivity.class};
        // rows and screens are parallel arrays; getNextStartedActivity removes each intent it
        // returns, so every click is checked against its own target.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
