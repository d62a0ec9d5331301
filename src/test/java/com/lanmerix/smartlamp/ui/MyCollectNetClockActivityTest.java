/*
 * Robolectric tests for MyCollectNetClockActivity, which picks a face for one digit slot. setUp
 * starts ApiStandIn, logs in as demo with NetClockActivityTest.logIn, starts the screen with
 * SelectIndex 3 and waits for three cells. Cell 0 picks a local photo; cells 1 and 2 are the
 * collected faces. A successful choice finishes the screen with result code 200 and an intent
 * holding ImageUrl, the echoed SelectIndex and IsFromLocal. tearDown destroys the activity before
 * stopping the API.
 */
package com.lanmerix.smartlamp.ui;

import static com.lanmerix.smartlamp.ui.NetClockActivityTest.logIn;
import static com.lanmerix.smartlamp.ui.NetClockActivityTest.row;
import static com.lanmerix.smartlamp.ui.NetClockActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.TestPicasso;
import com.lanmerix.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Picking a face for a digit: a collected face (demo has faces 2 and 5) or a local photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectNetClockActivityTest {

    private ApiStandIn api;
    private ActivityController<MyCollectNetClockActivity> controller;
    private MyCollectNetClockActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        TestPicasso.renew();
        api = new ApiStandIn("127.0.0.1", Integer.getInteger("api.port"));
        api.start();
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectNetClockActivity.class);
        // setup() takes the activity through create, start and resume, which starts loading the
        // collected faces.
        controller = Robolectric.buildActivity(MyCollectNetClockActivity.class, intent.putExtra("SelectIndex", 3)).setup();
        activity = controller.get();
        rv = activity.findViewById(R.id.rvItems);
        // the "pick a local photo" cell, then the two collected faces
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        api.stop();
    }

    @Test
    public void choosingACollectedFaceReturnsItsFirstImage() {
        // Cell 1 is face 2, so the result is its first image path. The default of true for
        // IsFromLocal makes the assertion show that the flag was set to false.
        row(rv, 1, R.id.ivImg).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(200, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("c2_0.jpg", result.getStringExtra("ImageUrl"));
        assertEquals(3, result.getIntExtra("SelectIndex", -1));
        assertFalse(result.getBooleanExtra("IsFromLocal", true));
    }

    @Test
    public void afterAnUncollectTappingTheNextFaceReturnsThatFace() throws Exception {
        // Uncollecting face 2 removes its cell, so after the list shrinks to two, cell 1 is face
        // 5.
        row(rv, 1, R.id.ivHeart).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        row(rv, 1, R.id.ivImg).performClick();
        assertEquals("c5_0.jpg", shadowOf(activity).getResultIntent().getStringExtra("ImageUrl"));
    }

    @Test
    public void aSecondTapOnAHeartBeforeTheAnswerRemovesOnlyThatFace() throws Exception {
        // Reads the OkHttpClient inside RetrofitClient by reflection, so the test can wait until
        // no request is still running.
        OkHttpClient http = ReflectionHelpers.getField(RetrofitClient.getInstance(), "okHttpClient");
        row(rv, 1, R.id.ivHeart).performClick();
        row(rv, 1, R.id.ivHeart).performClick();
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        // Once the HTTP calls are done, the main looper is idled so their queued callbacks run
        // before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, rv.getAdapter().getItemCount());
        // Two quick taps remove only the face that was tapped; Forest, the other face, stays.
        assertEquals("名称:Forest", ((TextView) row(rv, 1, R.id.tvName)).getText().toString());
    }

    @Test
    public void aFaceWithNoImagesIsNotReturned() {
        List<?> clocks = ReflectionHelpers.getField(activity, "mClocks");
        // Sets the first face's image list to null: tapping it must leave the screen open rather
        // than return a result.
        ReflectionHelpers.setField(clocks.get(1), "paths", null);
        row(rv, 1, R.id.ivImg).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void choosingALocalPhotoReturnsItCroppedToTheDigitSize() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.png");
        // A 300 by 400 PNG in the cache directory serves as the picked photo.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        row(rv, 0, R.id.ivImg).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Tapping the local cell starts a chooser for a result; receiveResult hands back the
        // photo's file URI as if the user had picked it.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> activity.isFinishing());

        assertEquals(200, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(result.getBooleanExtra("IsFromLocal", false));
        assertEquals(3, result.getIntExtra("SelectIndex", -1));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the bounds of the returned file: whatever the size of the input, the saved
        // image must be 135 by 240.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra("ImageUrl"), bounds);
        assertEquals(135, bounds.outWidth);
        assertEquals(240, bounds.outHeight);
    }
}
