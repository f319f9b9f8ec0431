package com.jalnolio.uacademic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnolio.uacademic.mvp.ui.activitys.LoginActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import restserver.RestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the REST server stand-in (stubs/restserver) on 127.0.0.1 with its seed data: the app's one
 * setting, the uacademic.server property, points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String TEACHER = "13800000001";
    public static final String STUDENT = "13800000002";
    public static final String PASSWORD = "123456";

    protected static RestServer server;
    private static int port;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = RestServer.start(port, "stubs/restserver/seed.json");
            port = server.getPort();
            System.setProperty("uacademic.server", server.getBaseUrl());
            System.setProperty("uacademic.web", server.getBaseUrl());
        } else {
            server.reset();
        }
    }

    /** Stops the server until the next test starts it again on the same port: requests then fail as offline. */
    public static void goOffline() {
        server.stop();
        server = null;
    }

    /** Idles the main looper until the condition holds (Rx results arrive from io threads), or fails after 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor("an activity to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Whether a shown TextView of the activity's window holds the text. */
    public static boolean shows(Activity activity, String text) {
        return shownTexts(activity).contains(text);
    }

    /** The texts of the TextViews shown in the activity's window, in layout order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view as a user does: a disabled view takes no tap. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("a tap on a disabled view does nothing", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on LoginActivity as the program does, and returns the MainActivity it opens. */
    public static MainActivity signIn(String phone) {
        return signIn(start(LoginActivity.class, new Intent()), phone);
    }

    public static MainActivity signIn(LoginActivity login, String phone) {
        type(login, R.id.edit_user_name, phone);
        type(login, R.id.edit_pass_word, PASSWORD);
        click(login, R.id.sign_in_button);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return start(MainActivity.class, main);
    }
}
