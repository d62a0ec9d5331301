/*
 * Checks that the values set through NotificationHelper's chained setters (ongoing, when, vibrate,
 * ticker) appear on the notification that sendNotification posts under id 7, read back from the
 * shadow NotificationManager.
 */
package com.lanmerix.smartlamp.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.lanmerix.smartlamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What is set on NotificationHelper before sending is on the notification it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void settingsMadeBeforeSendingAreOnTheNotification() {
        NotificationHelper helper = new NotificationHelper(RuntimeEnvironment.getApplication());
        long[] pattern = {0, 100};
        // Each setter returns the helper so the calls chain, and all of them run before
        // sendNotification, as the test name requires.
        helper.setOngoing(true).setWhen(1234L).setVibrate(pattern).setTicker("lamp");
        helper.sendNotification(7, R.mipmap.ic_launcher);

        Notification sent = shadowOf(helper.getManager()).getNotification(7);
        // setOngoing(true) shows up as the FLAG_ONGOING_EVENT bit in flags.
        assertTrue((sent.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(1234L, sent.when);
        assertArrayEquals(pattern, sent.vibrate);
        assertEquals("lamp", sent.tickerText.toString());
    }
}
