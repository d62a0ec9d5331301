/*
 * Drives the clock-digit, backlight, photo and countdown screens directly and checks what they
 * show and the frames they send. Most tests call connect to start SocketService against the
 * LampStandIn lamp started in setUp, open a screen through open, and act on it with clicks,
 * touches or a picked photo. They then use waitFor to wait until the lamp has recorded a frame
 * with a given header, or until a toast appears. Tests that register this class on EventBus read
 * the type-1 messages the screens post and post type-2 replies themselves. tearDown closes every
 * opened screen, stops SocketHelper and the service, and stops the lamp.
 */
package com.lanmerix.smartlamp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.TestPicasso;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.service.SocketService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The four custom screens, opened directly, with the link through SocketService to the lamp
 * stand-in (a BMP lamp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CustomerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that open makes, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Filled by onEventBus on the posting thread, which may not be the test thread; the
     * copy-on-write list lets waitFor read the list while it grows.
     */
    private final List<byte[]> posted = new CopyOnWriteArrayList<>();
    private LampStandIn lamp;
    private ServiceController<SocketService> service;

    /**
     * Keeps the byte payload of each type-1 EventMessage, the frame a screen hands on for sending,
     * and ignores other types; it receives only while a test has registered this instance.
     */
    @Subscribe
    public void onEventBus(EventMessage eventMessage) {
        if (eventMessage.getType() == 1) {
            posted.add((byte[]) eventMessage.getMessage());
        }
    }

    @Before
    public void setUp() throws Exception {
        TestPicasso.renew();
        lamp = new LampStandIn(System.getProperty("lamp.host"), true);
        lamp.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        // SocketHelper is reached through getInstance rather than made per test, so its link is
        // stopped here before the next test.
        SocketHelper.getInstance().stopIt();
        if (service != null) {
            service.destroy();
        }
        // Only some tests register, so the check avoids unregistering an object that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        lamp.stop();
    }

    /** Starts SocketService as the screens' host does (ACTION 1, stored remoteIp) and waits for the link. */
    private void connect() throws Exception {
        SpHelper.getInstance(app).setString("exam", "remoteIp", System.getProperty("lamp.host"));
        app.startService(new Intent(app, SocketService.class).putExtra("ACTION", 1));
        service = Robolectric.buildService(SocketService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Returns only once SocketHelper reports connected; if that never happens, waitFor's
        // AssertionError fails the test.
        waitFor(() -> SocketHelper.getInstance().isConnected());
    }

    /**
     * setup takes the screen through create, start and resume; the controller is kept for
     * tearDown, and idling the main looper runs work posted during startup before the test reads
     * views.
     */
    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        screens.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * Polls up to 750 times with 20 ms sleeps, about 15 seconds plus idle time. Each pass idles
     * the main looper before the check so posted callbacks such as toasts and dialog dismissals
     * run. It throws AssertionError "timed out" if the condition never holds, and an exception
     * from the condition passes straight up.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Polls awaitFrame with a zero second argument until it yields a frame with this header, then
     * asks once more to return that frame.
     */
    private LampStandIn.Frame frame(int header) throws Exception {
        waitFor(() -> lamp.awaitFrame(header, 0) != null);
        return lamp.awaitFrame(header, 0);
    }

    /** The screens close their loading dialog when the lamp's reply comes. */
    private static void replied() throws Exception {
        // Needs a dialog to have been shown, since getLatestDialog returning null would make the
        // condition throw.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String toast() {
        // getTextOfLatestToast is null until a toast appears, so the check keeps toString from
        // throwing; comparisons against toast() simply fail until then.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * The RecyclerView must already have bound a holder at this position; otherwise
     * findViewHolderForAdapterPosition gives null and reading itemView throws.
     */
    private static View slot(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvItems);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Null while the view has no drawable or a non-bitmap one, which waitForPhoto treats as not
     * loaded yet.
     */
    private static Bitmap bitmapOf(ImageView iv) {
        Drawable d = iv.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private String drawableName(ImageView iv) {
        // Robolectric's drawable shadow records the resource id the drawable came from; its entry
        // name is matched against names like icon_three_1.
        return app.getResources().getResourceEntryName(shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    /** The first pixel of a BMP frame (RGB565, low byte first) is the colour, give or take the 565 conversion. */
    private static void assertFirstPixel(int color, byte[] frame) {
        // Bytes 2 and 3 form the first 16-bit pixel, and its 5-6-5 fields are shifted back up to 8
        // bits, with each channel allowed to differ by 16. For 0xFFE53935 with truncation, red 229
        // is stored as 28 and decodes to 224, green 57 to 14 and 56, and blue 53 to 6 and 48, all
        // within 16.
        int p = (frame[2] & 0xff) | (frame[3] & 0xff) << 8;
        int[] got = {(p >> 11) << 3, ((p >> 5) & 0x3f) << 2, (p & 0x1f) << 3};
        int[] want = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            // The failure message is the raw pixel in hex.
            assertTrue(Integer.toHexString(p), Math.abs(got[i] - want[i]) <= 16);
        }
    }

    /**
     * Picks a photo for a slot as a user would: the slot opens the system picker, which answers
     * with the Uri of a 400x400 picture in the centre colour with black 80-pixel side bands.
     */
    private void pickPhoto(Activity a, View slot, int centre) throws Exception {
        slot.performClick();
        // The click must have started an activity for result; its Intent carries the GET_CONTENT
        // request under EXTRA_INTENT, as a chooser does.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Intent get = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(centre);
        // The band runs over x 80 to 320 (240 wide) on all 400 rows. A 9:16 crop of 400 rows is
        // 225 wide, so a centred crop (87.5 to 312.5) holds only the band colour, and scaling it
        // by 0.6 gives 135x240.
        new Canvas(photo).drawRect(80, 0, 320, 400, paint);
        File file = File.createTempFile("photo", ".png", app.getExternalCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the click's request with RESULT_OK and the saved file's Uri as data, as the
        // picker would.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Waits until the slot shows a picked photo: 135x240 (cropped to 9:16, scaled), all in its colour. */
    private static void waitForPhoto(Activity a, int position, int color) throws Exception {
        waitFor(() -> {
            // Picasso hands over its results in batches, after a delay on the looper clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Bitmap b = bitmapOf((ImageView) slot(a, position).findViewById(R.id.ivImg));
            // Exact colour equality, so the loaded photo counts only once its top-left pixel
            // matches the picked colour unchanged.
            return b != null && b.getPixel(0, 0) == color;
        });
        Bitmap b = bitmapOf((ImageView) slot(a, position).findViewById(R.id.ivImg));
        assertEquals(135, b.getWidth());
        assertEquals(240, b.getHeight());
        // Together with the (0, 0) check, the opposite corner shows the whole 135x240 image is the
        // band colour and no black edge got in.
        assertEquals(color, b.getPixel(134, 239));
    }

    /** A touch at (x, y) that is lifted dy lower. */
    private static void touch(View v, float x, float y, float dy) {
        // All three events share one timestamp, and the move and up differ from the down only by
        // dy, so dy 0 is a plain tap at (x, y).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void customClockDigits() throws Exception {
        connect();
        CustomerClockActivity a = open(CustomerClockActivity.class);
        TextView tvClockStyle = a.findViewById(R.id.tvClockStyle);

        // the bottom dialog: drag the wheel up two rows to "3-Style"; its preview draws style 3
        tvClockStyle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wvItems);
        // One wheel row is taken as 40 dp in pixels; dragging two rows up from the centre moves
        // the choice two entries on, to style 3.
        float row = 40 * app.getResources().getDisplayMetrics().density;
        touch(wheel, 10, wheel.getHeight() / 2f, -2 * row);
        ShadowLooper.idleMainLooper();
        // The preview changes while the dialog is still open, before OK is pressed.
        assertTrue(drawableName((ImageView) dialog.findViewById(R.id.ivSecondTwo)).startsWith("icon_three_"));
        dialog.findViewById(R.id.slOk).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("3-" + a.getString(R.string.style), tvClockStyle.getText().toString());
        // Confirming stores the style as 3 under "ClockMode" in the "Conf" preferences.
        assertEquals(3, SpHelper.getInstance(app).getInt("Conf", "ClockMode", -1));
        // Slots 0 to 9 show icon_three_1 to icon_three_10.
        for (int i = 0; i < 10; i++) {
            assertEquals("icon_three_" + (i + 1), drawableName((ImageView) slot(a, i).findViewById(R.id.ivImg)));
        }

        // a photo for digit 4
        int photo = Color.rgb(0x20, 0xC0, 0x60);
        pickPhoto(a, slot(a, 4), photo);
        waitForPhoto(a, 4, photo);

        // send: E0..E9, each after the reply to the one before, then the dialog closes
        a.findViewById(R.id.slSend).performClick();
        // Waiting for the last header, 0xE9, and then the toast with count 10 covers the whole
        // run, after which frames holds exactly ten in send order.
        frame(0xE9);
        waitFor(() -> String.format(a.getString(R.string.imgsetsuccess), 10).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<LampStandIn.Frame> frames = lamp.frames();
        assertEquals(10, frames.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(0xE0 + i, frames.get(i).header());
            assertEquals(1, frames.get(i).status);
        }
        // digit 0 is icon_three_1 (#E53935), digit 4 the photo
        assertFirstPixel(0xFFE53935, frames.get(0).bytes);
        assertFirstPixel(photo, frames.get(4).bytes);
    }

    @Test
    public void customBacklightColour() throws Exception {
        connect();
        CustomerBackLightActivity a = open(CustomerBackLightActivity.class);
        View picker = a.findViewById(R.id.colorPickerView);
        // A tap at 80% across and 40% down; the check only asks for neither pure black nor pure
        // white, so the exact colour is not pinned.
        touch(picker, picker.getWidth() * 0.8f, picker.getHeight() * 0.4f, 0);
        ShadowLooper.idleMainLooper();
        String rgb = ((TextView) a.findViewById(R.id.tvHexColor)).getText().toString();
        // tvHexColor reads "RGB(r,g,b)"; the substring from index 4 to one before the end drops
        // "RGB(" and ")", so "RGB(12,200,7)" gives 12, 200 and 7.
        String[] parts = rgb.substring(4, rgb.length() - 1).split(",");
        assertFalse(rgb, "RGB(0,0,0)".equals(rgb) || "RGB(255,255,255)".equals(rgb));

        a.findViewById(R.id.slSend).performClick();
        byte[] d6 = frame(0xD6).bytes;
        for (int i = 0; i < 3; i++) {
            // Bytes 2, 3 and 4 of the 0xD6 frame are red, green and blue as unsigned values.
            assertEquals(Integer.parseInt(parts[i]), d6[2 + i] & 0xff);
        }
        waitFor(() -> a.getString(R.string.setsuccess).equals(toast()));
    }

    @Test
    public void customPhotosNeedAllSixAndComeBack() throws Exception {
        connect();
        CustomerTalkActivity a = open(CustomerTalkActivity.class);
        int[] colors = {0xFFD81B60, 0xFF8E24AA, 0xFF3949AB, 0xFF00ACC1, 0xFF43A047, 0xFFFDD835};
        for (int i = 0; i < 5; i++) {
            pickPhoto(a, slot(a, i), colors[i]);
        }
        a.findViewById(R.id.slSend).performClick();
        // With only five photos the refusal toast is there right after the click, with no waiting.
        assertEquals(a.getString(R.string.talktip), toast());
        // The pause gives any frame sent despite the refusal time to reach the lamp before the
        // empty checks; the "talk" preference also stays unset.
        Thread.sleep(300);
        assertTrue(lamp.frames().isEmpty());
        assertEquals("", SpHelper.getInstance(app).getString("Conf", "talk", ""));

        pickPhoto(a, slot(a, 5), colors[5]);
        a.findViewById(R.id.slSend).performClick();
        frame(0xD5);
        waitFor(() -> String.format(a.getString(R.string.imgsetsuccess), 6).equals(toast()));
        for (int i = 0; i < 6; i++) {
            LampStandIn.Frame f = lamp.frames().get(i);
            assertEquals(0xD0 + i, f.header());
            assertFirstPixel(colors[i], f.bytes);
        }
        // A full send saves six entries joined by '&' under "talk" in "Conf".
        assertEquals(6, SpHelper.getInstance(app).getString("Conf", "talk", "").split("&").length);

        // the next opening shows the six photos again
        CustomerTalkActivity again = open(CustomerTalkActivity.class);
        for (int i = 0; i < 6; i++) {
            waitForPhoto(again, i, colors[i]);
        }
    }

    @Test
    public void countdown() throws Exception {
        connect();
        CustomerTimeActivity a = open(CustomerTimeActivity.class);
        TextView tvStart = a.findViewById(R.id.tvStart);
        View wheel = a.findViewById(R.id.wvItems);
        // the wheel starts at 60:00; a touch two rows up picks 58:00
        float row = 40 * app.getResources().getDisplayMetrics().density;
        // No drag this time: a tap two rows above the centre picks the entry two rows up.
        touch(wheel, 10, wheel.getHeight() / 2f - 2 * row, 0);

        tvStart.performClick();
        byte[] d8 = frame(0xD8).bytes;
        // Bytes 2 and 3 hold the seconds high byte first: 58 * 60 = 3480 = 0x0D98, so d8[2] is
        // 0x0D and d8[3] is 0x98.
        assertEquals(58 * 60, (d8[2] & 0xff) << 8 | (d8[3] & 0xff));
        waitFor(() -> a.getString(R.string.pause).equals(tvStart.getText().toString()));
        // After 2.5 s of looper time the display has gone down two seconds, from 58:00 to 57:58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("57:58", digits(a));

        tvStart.performClick(); // pause
        frame(0xDA);
        replied();
        tvStart.performClick(); // continue
        byte[] db = frame(0xDB).bytes;
        replied();
        // Continuing sends the time left, 3480 - 2 = 3478.
        assertEquals(58 * 60 - 2, (db[2] & 0xff) << 8 | (db[3] & 0xff));

        // Clearing makes sure the 0xDB and 0xDA frames awaited next come from the reset, and not
        // from the pause and continue above, whose 0xDB frame carried 3478.
        lamp.clearFrames();
        a.findViewById(R.id.tvReset).performClick();
        // Reset shows the chosen 58:00 at once, before any reply.
        assertEquals("58:00", digits(a));
        db = frame(0xDB).bytes;
        assertEquals(58 * 60, (db[2] & 0xff) << 8 | (db[3] & 0xff));
        frame(0xDA); // the reset's reply pauses the lamp again
        assertEquals("58:00", digits(a));

        // the second panel: F5, F6, F7 with the reply's result
        a.findViewById(R.id.rbTimeDateMode).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.clSecond).getVisibility());
        TextView tvStartSecond = a.findViewById(R.id.tvStartSecond);
        tvStartSecond.performClick();
        frame(0xF5);
        waitFor(() -> a.getString(R.string.pause).equals(tvStartSecond.getText().toString()));
        assertEquals(a.getString(R.string.setsuccess), toast());
        tvStartSecond.performClick();
        frame(0xF6);
        waitFor(() -> a.getString(R.string.start).equals(tvStartSecond.getText().toString()));
        // The start reply already left a setsuccess toast, so clearing toasts makes the wait below
        // see only the reset's own.
        ShadowToast.reset();
        a.findViewById(R.id.tvResetSecond).performClick();
        frame(0xF7);
        waitFor(() -> a.getString(R.string.setsuccess).equals(toast()));
    }

    @Test
    public void countdownWheelShowsItsChoiceOnlyWhileIdle() throws Exception {
        connect();
        CustomerTimeActivity a = open(CustomerTimeActivity.class);
        TextView tvStart = a.findViewById(R.id.tvStart);
        View wheel = a.findViewById(R.id.wvItems);
        float row = 40 * app.getResources().getDisplayMetrics().density;
        assertEquals("60:00", digits(a));
        touch(wheel, 10, wheel.getHeight() / 2f - 2 * row, 0);
        // While idle, a tap on the wheel shows its choice in the digits at once.
        assertEquals("58:00", digits(a));

        tvStart.performClick();
        frame(0xD8);
        waitFor(() -> a.getString(R.string.pause).equals(tvStart.getText().toString()));
        // 1.5 s of looper time after the start shows one second gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("57:59", digits(a));
        // a turn of the wheel while it runs leaves the time left as it is
        touch(wheel, 10, wheel.getHeight() / 2f + 2 * row, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("57:58", digits(a));
    }

    /**
     * Joins the four digit views as "MM:SS", e.g. "58:00"; it reads the views as they are, with no
     * waiting.
     */
    private static String digits(Activity a) {
        return "" + ((TextView) a.findViewById(R.id.tvOne)).getText() + ((TextView) a.findViewById(R.id.tvTwo)).getText()
                + ":" + ((TextView) a.findViewById(R.id.tvThree)).getText() + ((TextView) a.findViewById(R.id.tvFour)).getText();
    }

    @Test
    public void clockDigitsStopAtARefusedDigit() throws Exception {
        // There is no connect here, so the screen's frames are caught from EventBus as type-1
        // messages and never reach the lamp.
        EventBus.getDefault().register(this);
        CustomerClockActivity a = open(CustomerClockActivity.class);
        a.findViewById(R.id.slSend).performClick();
        // Exactly one post means the send waits for the reply to digit 0 before the next digit.
        waitFor(() -> posted.size() == 1);
        // the lamp refuses digit 0: its reply as SocketService posts it
        EventBus.getDefault().post(new EventMessage(2, new byte[]{(byte) 0xE0, (byte) 0xE0, 0, 0, 0, 0x0D, 0x0A}));
        assertEquals(a.getString(R.string.setfailer), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SocketHelper.getInstance().isSendImgFlag());
        // The sleep and idle give a second digit time to be posted; a count still at one shows the
        // refusal ended the run.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, posted.size());
    }

    @Test
    public void clockDigitsSendEndsWhenTheLampDropsTheLink() throws Exception {
        connect();
        CustomerClockActivity a = open(CustomerClockActivity.class);
        a.findViewById(R.id.slSend).performClick();
        frame(0xE0);
        // Drops the client link once the first digit's frame has arrived.
        lamp.closeClient();
        waitFor(() -> a.getString(R.string.disconnect).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SocketHelper.getInstance().isSendImgFlag());
    }

    /** A send that failed: the failure toast, the dialog closed, the send-image status cleared. */
    private static void sendFailed(Activity a) throws Exception {
        waitFor(() -> a.getString(R.string.setfailer).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SocketHelper.getInstance().isSendImgFlag());
    }

    @Test
    public void clockDigitsSendEndsAtAPhotoThatIsGone() throws Exception {
        CustomerClockActivity a = open(CustomerClockActivity.class);
        pickPhoto(a, slot(a, 0), Color.BLUE);
        // Removes every cache file named "crop..." that the pick left behind; assertTrue fails the
        // test if one cannot be deleted.
        for (File crop : app.getCacheDir().listFiles((dir, name) -> name.startsWith("crop"))) {
            assertTrue(crop.delete());
        }
        a.findViewById(R.id.slSend).performClick();
        sendFailed(a);
    }

    @Test
    public void photosSendEndsAtARefusalOrAPhotoThatCannotBeRead() throws Exception {
        EventBus.getDefault().register(this);
        // One 135x240 blue PNG serves as the file for all six photo entries.
        Bitmap photo = Bitmap.createBitmap(135, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = File.createTempFile("photo", ".png", app.getExternalCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder talk = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Builds the "talk" value in the stored form "i-uri&" for i from 0 to 5, trailing '&'
            // included, so the screen opens with six photos.
            talk.append(i).append('-').append(Uri.fromFile(file)).append('&');
        }
        SpHelper.getInstance(app).setString("Conf", "talk", talk.toString());
        CustomerTalkActivity a = open(CustomerTalkActivity.class);

        // the lamp refuses photo 1: its reply as SocketService posts it
        a.findViewById(R.id.slSend).performClick();
        waitFor(() -> posted.size() == 1);
        // A reply for header 0xD0 that the screen treats as a refusal of the first photo.
        EventBus.getDefault().post(new EventMessage(2, new byte[]{(byte) 0xD0, (byte) 0xD0, 0, 0, 0, 0x0D, 0x0A}));
        sendFailed(a);
        // photo 1 no longer decodes, then it is gone
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowToast.reset();
        a.findViewById(R.id.slSend).performClick();
        sendFailed(a);
        // Deleting the file makes the third send meet a photo that is missing.
        assertTrue(file.delete());
        ShadowToast.reset();
        a.findViewById(R.id.slSend).performClick();
        sendFailed(a);
        // Still one post: the second and third sends failed before any frame went out.
        assertEquals(1, posted.size());
    }

    @Test
    public void countdownEndRestoresTheChosenTime() throws Exception {
        connect();
        CustomerTimeActivity a = open(CustomerTimeActivity.class);
        TextView tvStart = a.findViewById(R.id.tvStart);
        View wheel = a.findViewById(R.id.wvItems);
        // drag the wheel from 60:00 down to 1:00
        touch(wheel, 10, wheel.getHeight() / 2f, 100 * wheel.getHeight());
        tvStart.performClick();
        byte[] d8 = frame(0xD8).bytes;
        // 60 seconds is 0x003C in bytes 2 and 3.
        assertEquals(60, (d8[2] & 0xff) << 8 | (d8[3] & 0xff));
        replied();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Only the first four characters are checked, so "00:3x" passes whichever side of the
        // 30-second mark a tick lands.
        assertEquals("00:3", digits(a).substring(0, 4));
        // a minute and a bit: the ticks stop at zero
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals(a.getString(R.string.timeend), toast());
        // The display returns to the chosen 01:00, and the button reads start again.
        assertEquals("01:00", digits(a));
        assertEquals(a.getString(R.string.start), tvStart.getText().toString());
    }
}
