/*
 * Runs log-in and registration through AppHost, which is started before each test and launches
 * LoginActivity. The tests check the toasts, the screen that opens next and what is kept between
 * launches. fill types a name and password, clears earlier toasts and clicks a button; because the
 * answer arrives after the click, awaitToast and awaitMainScreen poll through host.waitFor. The
 * accounts "demo"/"123456" and the replies "wrong username or password" and "username already
 * taken" are the answers the tests expect from the API the host runs.
 */
package com.lanmerix.smartlamp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.AppHost;
import com.lanmerix.smartlamp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in and register, from the manifest's launcher against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * JUnit makes a new instance per test, so each test starts and stops its own AppHost.
     */
    private final AppHost host = new AppHost();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        host.start();
        login = host.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Toasts are cleared before the click, so a toast read afterwards was shown by this click.
     */
    private static void fill(Activity activity, String name, String password, int button) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(name);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ShadowToast.reset();
        activity.findViewById(button).performClick();
    }

    private void awaitToast(String text) throws Exception {
        host.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void awaitMainScreen() throws Exception {
        // peek leaves the Intent queued, and getNextStartedActivity then takes it for the class
        // check; the login screen must also be finishing.
        host.waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void rightPairOpensMainScreenAndTheNameIsOfferedNextTimeButNotThePassword() throws Exception {
        fill(login, "demo", "123456", R.id.btnLogin);
        awaitMainScreen();
        assertEquals("demo", APP.getInstance().getUserModel().getUsername());
        // The password must not be stored as any value in the "exam" preferences.
        assertFalse(login.getSharedPreferences("exam", 0).getAll().containsValue("123456"));

        // A second launch fills in the saved name but leaves the password empty.
        LoginActivity again = host.launch();
        assertEquals("demo", ((TextView) again.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.etPassword)).getText().toString());
    }

    @Test
    public void emptyFieldGivesToast() throws Exception {
        // Empty fields are caught before any request is made: the prompt toasts are there at once,
        // and no screen is started.
        fill(login, "demo", "", R.id.btnLogin);
        assertEquals("请输入用户密码", ShadowToast.getTextOfLatestToast());
        fill(login, "", "123456", R.id.btnLogin);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPairGivesStandInMessage() throws Exception {
        fill(login, "demo", "654321", R.id.btnLogin);
        awaitToast("wrong username or password");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        login.findViewById(R.id.tvRegister).performClick();
        // host.next returns the RegisterActivity that the click started from the login screen.
        RegisterActivity register = host.next(login, RegisterActivity.class);
        fill(register, "alice", "pw-alice", R.id.btnRegister);
        awaitToast(register.getString(R.string.register_success));
        // A successful registration closes the register screen, and the login screen from before
        // is used again with the new account.
        assertTrue(register.isFinishing());

        fill(login, "alice", "pw-alice", R.id.btnLogin);
        awaitMainScreen();
        assertEquals("alice", APP.getInstance().getUserModel().getUsername());
    }

    @Test
    public void registerRefusalShowsStandInMessage() throws Exception {
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = host.next(login, RegisterActivity.class);
        fill(register, "demo", "other", R.id.btnRegister);
        awaitToast("username already taken");
        // On a refusal the register screen stays open.
        assertFalse(register.isFinishing());
    }
}
