/*
 * Checks the app's start. The splash routes to login, or, with cached credentials, signs in again
 * and opens the main screen. A sign-in caches the user name, the password hash and a login flag,
 * and the server then holds an operation log entry. The login form rejects empty or short input
 * and a wrong password. Each step is judged by the intent the current screen asks to start next.
 */
package com.jalnolio.uacademic;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.ui.activitys.LoginActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.SplashActivity;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash screen, signing in, and the operation log that a sign-in sends. */
public class StartTest extends AppTestCase {

    private Intent splashNext() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Runs 1.6 s of main-looper time, so work the splash posted with a delay up to that span
        // happens before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return nextStarted(splash);
    }

    @Test
    public void splashWithoutSavedLoginOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void splashSignsInAgainWithSavedLogin() {
        // Seeds the three cache entries a successful sign-in leaves behind, with the password as
        // its MD5 hash, as signInOpensMainAndLogsTheOperation checks.
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("USER_NAME", STUDENT);
        cache.put("PASSWORD", MD5Util.encrypt(PASSWORD));
        cache.put("login", true);
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
        assertEquals("李明", AcademicApplication.getApplication().getCurrentUser().getName());
    }

    @Test
    public void signInOpensMainAndLogsTheOperation() {
        MainActivity main = signIn(TEACHER);
        assertEquals("张老师", AcademicApplication.getApplication().getCurrentUser().getName());
        ACache cache = ACache.get(main);
        assertEquals(TEACHER, cache.getAsString("USER_NAME"));
        assertEquals(true, cache.getAsObject("login"));
        // the password is kept only as the hash the server checks, and the login screen does not show it again
        assertEquals(MD5Util.encrypt(PASSWORD), cache.getAsString("PASSWORD"));
        // A fresh login screen shows what it prefills from the cache: the user name, but not the
        // password.
        LoginActivity again = start(LoginActivity.class, new Intent());
        assertEquals(TEACHER, ((TextView) again.findViewById(R.id.edit_user_name)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.edit_pass_word)).getText().toString());
        // The log entry is stored after the sign-in replies, so the test waits for a match and
        // then queries again to read it.
        waitFor("the operation log", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.find("academic_operation_log", "{'operation_content':'登录操作'}").isEmpty();
            }
        });
        List<JsonObject> logs = server.find("academic_operation_log", "{'operation_content':'登录操作'}");
        assertEquals("张老师", logs.get(0).get("person_name").getAsString());
    }

    @Test
    public void signInChecksItsFields() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.sign_in_button);
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        // Seven digits pass the empty check but fail the eleven-digit rule, so this toast comes
        // from the length check.
        type(login, R.id.edit_user_name, "1380000");
        click(login, R.id.sign_in_button);
        assertEquals("请输入11位手机号码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_user_name, TEACHER);
        click(login, R.id.sign_in_button);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        final LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edit_user_name, TEACHER);
        type(login, R.id.edit_pass_word, "654321");
        click(login, R.id.sign_in_button);
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录失败！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused sign-in keeps the login screen open and starts no other screen.
        assertFalse(login.isFinishing());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }
}
