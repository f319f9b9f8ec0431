package com.jalnolio.uacademic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.jalnolio.uacademic.mvp.ui.activitys.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the REST server stand-in with its seed, launches the
 * manifest's launcher in AcademicApplication under Robolectric, signs in on LoginActivity as a seeded user
 * (-Dphone=..., the teacher by default) and prints each screen it reaches.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws InterruptedException {
        System.out.println("REST server stand-in: " + server.getBaseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity splash = Robolectric.buildActivity(activityClass(launcher.activityInfo.name), launch).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = nextStarted(splash);
        LoginActivity login = start(LoginActivity.class, next);
        print(login);
        Activity main = signIn(login, System.getProperty("phone", TEACHER));
        // The home's lists come from the server stand-in in a few round trips: let them arrive and be laid out.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        print(main);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.println("   " + shownTexts(activity));
    }
}
