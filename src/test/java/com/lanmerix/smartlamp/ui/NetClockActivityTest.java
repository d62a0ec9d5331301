/*
 * Robolectric tests for NetClockActivity's three tabs: 0 recommended, 1 all faces, 2 my
 * collection. Each test runs against a fresh ApiStandIn, logged in as demo. open logs in, builds
 * the activity and selects a tab; select waits until the fragment in flPage has its list bound at
 * row 0, and the tests then read rows through row and heartColor. The static helpers waitFor,
 * logIn and row are also used by MyCollectNetClockActivityTest. tearDown destroys the activity,
 * stops the shared socket, the service and the lamp, then stops the API.
 */
package com.lanmerix.smartlamp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.baselib.net.ResultModel;
import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.TestPicasso;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.UserModel;
import com.lanmerix.smartlamp.net.ApiInterface;
import com.lanmerix.smartlamp.service.SocketService;
import com.lanmerix.standin.ApiStandIn;
import com.lanmerix.standin.LampStandIn;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The net clock screen: its three tabs against the API stand-in (logged in as demo, who has
 * collected faces 2 and 5), and "use" sending a face to the lamp stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetClockActivityTest {

    private ApiStandIn api;
    private LampStandIn lamp;
    private ServiceController<SocketService> service;
    private ActivityController<NetClockActivity> controller;
    private NetClockActivity activity;

    /**
     * Each round advances the paused main looper by 20 ms, runs what came due, checks the
     * condition and then sleeps 20 ms of real time so background network threads can progress. It
     * gives up after 500 rounds, about 10 seconds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Logs in as LoginActivity does: the login call, then APP.setUserModel. */
    static int logIn() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "demo");
        params.put("password", "123456");
        ResultModel<UserModel> result = RetrofitClient.getInstance().getApiService(ApiInterface.class)
                .login(RetrofitClient.getInstance().createJsonBody(params)).execute().body();
        APP.getInstance().setUserModel(result.getData());
        return result.getData().getId();
    }

    static View row(RecyclerView rv, int pos, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // wait for the row first.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    static int heartColor(RecyclerView rv, int pos) {
        ImageView heart = (ImageView) row(rv, pos, R.id.ivHeart);
        // Reads the heart's tint through the drawable's private mTint field; tests compare its
        // default color to gray (not collected) or red (collected).
        return ((ColorStateList) ReflectionHelpers.getField(heart.getDrawable().getConstantState(), "mTint")).getDefaultColor();
    }

    @Before
    public void setUp() throws Exception {
        TestPicasso.renew();
        api = new ApiStandIn("127.0.0.1", Integer.getInteger("api.port"));
        api.start();
    }

    @After
    public void tearDown() {
        // controller is null when a test fails before opening the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // SocketHelper is a singleton, so its connection is stopped explicitly to keep it from
        // reaching the next test.
        SocketHelper.getInstance().stopIt();
        if (service != null) {
            service.destroy();
        }
        if (lamp != null) {
            lamp.stop();
        }
        api.stop();
    }

    private int open(int tab) throws Exception {
        int userId = logIn();
        controller = Robolectric.buildActivity(NetClockActivity.class).setup();
        activity = controller.get();
        select(tab);
        return userId;
    }

    private void select(int tab) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tlTabs)).getTabAt(tab).view.performClick();
        // A tab switch replaces the fragment asynchronously, so the wait covers the page existing,
        // the list having items and row 0 being bound.
        waitFor(() -> page() != null && items().getAdapter().getItemCount() > 0
                && items().findViewHolderForAdapterPosition(0) != null);
    }

    private View page() {
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.flPage);
        // Returns null before any fragment is attached to flPage.
        return f == null ? null : f.getView();
    }

    private RecyclerView items() {
        return page().findViewById(R.id.rvItems);
    }

    private SmartRefreshLayout refresh() {
        return page().findViewById(R.id.srRefresh);
    }

    @Test
    public void recommendedLoadsMoreAndUseSendsTheTenImagesToTheLamp() throws Exception {
        lamp = new LampStandIn(System.getProperty("lamp.host"), false);
        lamp.start();
        Application app = RuntimeEnvironment.getApplication();
        // Saves the lamp's address, then starts SocketService with ACTION 1 and waits until the
        // shared socket is connected, so "use" has a lamp to send to.
        SpHelper.getInstance(app).setString("exam", "remoteIp", System.getProperty("lamp.host"));
        Intent intent = new Intent(app, SocketService.class).putExtra("ACTION", 1);
        service = Robolectric.buildService(SocketService.class, intent).create().startCommand(0, 1);
        waitFor(() -> SocketHelper.getInstance().isConnected());

        open(0);
        RecyclerView rv = items();
        assertEquals(ApiStandIn.PAGE_SIZE, rv.getAdapter().getItemCount());
        refresh().autoLoadMore();
        // Loading more adds the second page, bringing the list to 7 items.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);

        row(rv, 0, R.id.tvUse).performClick();
        // Using row 0 sends ten images; the toast is formatted with that count.
        waitFor(() -> activity.getString(R.string.imgsetsuccess, 10).equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder headers = new StringBuilder();
        for (LampStandIn.Frame frame : lamp.frames()) {
            // Each frame prints as its two-digit hex header plus its status, so header 0xE3 with
            // status 1 gives "E31 ". The expected string requires E0 to E9 in order, each with
            // status 1.
            headers.append(String.format("%02X%d ", frame.header(), frame.status));
        }
        assertEquals("E01 E11 E21 E31 E41 E51 E61 E71 E81 E91 ", headers.toString());
    }

    @Test
    public void allClocksPageAndTheHeartCollectsAndUncollects() throws Exception {
        int userId = open(1);
        RecyclerView rv = items();
        assertEquals(ApiStandIn.PAGE_SIZE, rv.getAdapter().getItemCount());
        refresh().autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 2 * ApiStandIn.PAGE_SIZE);

        // the thumbnail comes from Const.BASE_IMAGE_URL
        waitFor(() -> ((ImageView) row(rv, 0, R.id.ivImg)).getDrawable() != null);
        // Row 0 is face 1, which demo has not collected, so it is gray; row 1 is face 2, which
        // demo has collected, so it is red.
        assertEquals(Color.GRAY, heartColor(rv, 0));
        assertEquals(Color.RED, heartColor(rv, 1));
        row(rv, 0, R.id.ivHeart).performClick();
        // The wait requires both the server's collection and the heart color to change, and the
        // next line checks that collecting row 0 leaves row 1 red.
        waitFor(() -> api.collection(userId).contains(1) && heartColor(rv, 0) == Color.RED);
        assertEquals(Color.RED, heartColor(rv, 1));
        row(rv, 0, R.id.ivHeart).performClick();
        waitFor(() -> !api.collection(userId).contains(1) && heartColor(rv, 0) == Color.GRAY);
    }

    @Test
    public void recommendedShownAgainAfterTheOtherTabsListsPageOne() throws Exception {
        open(0);
        refresh().autoLoadMore();
        waitFor(() -> items().getAdapter().getItemCount() == 7);
        select(1);
        select(2);
        select(0);
        // Coming back to the recommended tab reloads from page one, so the 7 items loaded earlier
        // become one page again.
        assertEquals(ApiStandIn.PAGE_SIZE, items().getAdapter().getItemCount());
    }

    @Test
    public void aFaceCollectedOnAllIsOnMyCollectionAndUncollectedThereIsGrayOnAll() throws Exception {
        int userId = open(1);
        row(items(), 0, R.id.ivHeart).performClick();
        waitFor(() -> api.collection(userId).contains(1));
        select(2);
        // Face 1, collected on the all tab, appears as the third row after demo's two faces;
        // uncollecting it there must make it gray when the all tab is shown again.
        assertEquals(3, items().getAdapter().getItemCount());
        assertEquals("名称:Classic", ((TextView) row(items(), 2, R.id.tvName)).getText().toString());
        row(items(), 2, R.id.ivHeart).performClick();
        waitFor(() -> !api.collection(userId).contains(1));
        select(1);
        assertEquals(Color.GRAY, heartColor(items(), 0));
    }

    @Test
    public void myCollectionListsTheCollectedFacesAndUncollectRemovesOne() throws Exception {
        int userId = open(2);
        RecyclerView rv = items();
        assertEquals(2, rv.getAdapter().getItemCount());
        // The collection tab lists Neon, then Forest. Removing Neon leaves Forest on screen and
        // only face 5 in the server's collection.
        assertEquals("名称:Neon", ((TextView) row(rv, 0, R.id.tvName)).getText().toString());
        waitFor(() -> ((ImageView) row(rv, 0, R.id.ivImg)).getDrawable() != null);
        row(rv, 0, R.id.ivHeart).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("名称:Forest", ((TextView) row(rv, 0, R.id.tvName)).getText().toString());
        assertEquals(Arrays.asList(5), Arrays.asList(api.collection(userId).toArray()));
    }

    @Test
    public void aSecondTapOnAHeartBeforeTheAnswerRemovesOnlyThatFace() throws Exception {
        open(2);
        RecyclerView rv = items();
        row(rv, 0, R.id.ivHeart).performClick();
        row(rv, 0, R.id.ivHeart).performClick();
        // Each answer shows a toast, so two toasts mean both replies have arrived; only the tapped
        // face is removed.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("名称:Forest", ((TextView) row(rv, 0, R.id.tvName)).getText().toString());
    }

    @Test
    public void useWithTheImagesUnreachableClosesTheSendingDialog() throws Exception {
        open(0);
        api.stop();
        // With the API stopped the images cannot be fetched: the sending dialog shows at once,
        // then closes, and the failure toast appears.
        row(items(), 0, R.id.tvUse).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.setfailer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheApiDownARefreshFailsAndTheListStays() throws Exception {
        open(0);
        RecyclerView rv = items();
        SmartRefreshLayout sr = refresh();
        final List<String> finished = new CopyOnWriteArrayList<>();
        // Records how each header refresh and footer load-more ended, so the test can wait for a
        // failed or successful finish.
        sr.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                finished.add("refresh " + success);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                finished.add("more " + success);
            }
        });
        api.stop();
        sr.autoRefresh();
        waitFor(() -> finished.contains("refresh false") && sr.getState() == RefreshState.None);
        // A failed refresh keeps the page already shown.
        assertEquals(ApiStandIn.PAGE_SIZE, rv.getAdapter().getItemCount());

        // a failed load-more steps the page back, so the next one asks for page 2 again
        sr.autoLoadMore();
        waitFor(() -> finished.contains("more false") && sr.getState() == RefreshState.None);
        // The field is reassigned so that tearDown stops this new server, not the one already
        // stopped.
        api = new ApiStandIn("127.0.0.1", Integer.getInteger("api.port"));
        api.start();
        sr.autoLoadMore();
        waitFor(() -> finished.contains("more true"));
        assertEquals(7, rv.getAdapter().getItemCount());
    }
}
