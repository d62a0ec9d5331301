package com.lanmerix.smartlamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.ui.LoginActivity;
import com.lanmerix.standin.ApiStandIn;
import com.lanmerix.standin.LampStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The host the app runs on, for the start and the tests: the API and lamp stand-ins at the
 * addresses the settings (system properties) give, the manifest's launcher, and the services the
 * app starts and stops, run as the system would run them.
 */
public class AppHost {
    public final ApiStandIn api = new ApiStandIn("127.0.0.1", Integer.getInteger("api.port", 18080));
    public final LampStandIn lamp = new LampStandIn(System.getProperty("lamp.host", "127.0.0.2"), true);
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final Map<String, ServiceController<?>> services = new LinkedHashMap<>();
    private int startId;

    public AppHost start() throws Exception {
        api.start();
        lamp.start();
        return this;
    }

    /** The manifest's launcher activity, started as the home screen starts it. */
    public LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }

    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Opens the activity that {@code from} started last, which must be a {@code cls}. */
    public <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Stops and starts the services the app asked for since the last call, in order (starting one idles the looper). */
    @SuppressWarnings("unchecked")
    public void runServices() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        while (true) {
            Intent intent = shadow.getNextStoppedService();
            if (intent != null) {
                ServiceController<?> controller = services.remove(intent.getComponent().getClassName());
                if (controller != null) controller.destroy();
                continue;
            }
            intent = shadow.getNextStartedService();
            if (intent == null) return;
            String name = intent.getComponent().getClassName();
            ServiceController<?> controller = services.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Runs services and the main looper (its clock keeping pace) until the condition holds, 10 s at most. */
    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The texts a screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) out.add((tv instanceof EditText ? "[" + text + "]" : text).toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public void stop() {
        Collections.reverse(activities);
        for (ActivityController<?> controller : activities) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        runServices();
        for (ServiceController<?> controller : services.values()) controller.destroy();
        SocketHelper.getInstance().stopIt();
        lamp.stop();
        api.stop();
    }
}
