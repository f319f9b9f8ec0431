/*
 * Drives RegisterActivity: asks for an SMS code, reads it from the last message SMSClient records,
 * registers and checks the stored person. requestCode is the shared step; it remembers the last
 * message before clicking, so an older message is not mistaken for the new one. The other tests
 * check the refusals in the order the screen applies them, and that a number already in use gets
 * no code.
 */
package com.jalnolio.uacademic;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.RegisterActivity;
import com.jalnolio.uacademic.sms.SMSClient;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.MD5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registering with a phone number and the code the SMS carried, then signing in. */
public class RegisterTest extends AppTestCase {
    /**
     * The person created for this number is looked up by MD5Util.encrypt of it, not by the number
     * itself.
     */
    private static final String PHONE = "13900000001";

    /** Asks for a code for the typed number and returns the code the SMS carried. */
    private String requestCode(RegisterActivity register) {
        final String before = SMSClient.getLastMessage();
        type(register, R.id.eidt_phoneNumber, PHONE);
        click(register, R.id.but_getcode);
        waitFor("the SMS", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String message = SMSClient.getLastMessage();
                return message != null && !message.equals(before);
            }
        });
        // The SMS must go to the typed number.
        assertEquals(PHONE, SMSClient.getLastMobile());
        // The code is the six digits after the fixed prefix; find fails the test when the message
        // has no such part.
        Matcher code = Pattern.compile("验证码为(\\d{6})").matcher(SMSClient.getLastMessage());
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void registerWithTheSmsCodeAndSignIn() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.edit_securityCode, requestCode(register));
        type(register, R.id.fp_new_password, "abc123");
        type(register, R.id.fp_confirm_password, "abc123");
        click(register, R.id.btn_register);
        // A successful registration signs straight in and starts MainActivity.
        Intent main = nextStarted(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        List<JsonObject> users = server.find("academic_person", "{'login_name':'" + MD5Util.encrypt(PHONE) + "'}");
        assertEquals(1, users.size());
        assertEquals(MD5Util.encrypt("abc123"), users.get(0).get("password").getAsString());
        // New people are stored with user_role "0" and the password hashed with MD5Util.encrypt.
        assertEquals("0", users.get(0).get("user_role").getAsString());
        // The same hash is also kept in ACache under PASSWORD.
        assertEquals(MD5Util.encrypt("abc123"), ACache.get(register).getAsString("PASSWORD"));
    }

    @Test
    public void registerChecksCodeAndPasswords() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.eidt_phoneNumber, PHONE);
        // Registering before any code was requested is refused first.
        click(register, R.id.btn_register);
        assertEquals("请获取验证！", ShadowToast.getTextOfLatestToast());
        String code = requestCode(register);
        // Picks a code that surely differs: 000000, or 111111 when the real code is 000000.
        type(register, R.id.edit_securityCode, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        assertEquals("输入的验证码有误！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_securityCode, code);
        type(register, R.id.fp_new_password, "abc123");
        type(register, R.id.fp_confirm_password, "abc124");
        click(register, R.id.btn_register);
        assertEquals("确认密码输入不一致！", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts created a person with that login name.
        assertTrue(server.find("academic_person", "{'login_name':'" + MD5Util.encrypt(PHONE) + "'}").isEmpty());
    }

    @Test
    public void aKnownNumberGetsNoCode() {
        final RegisterActivity register = start(RegisterActivity.class, new Intent());
        String before = SMSClient.getLastMessage();
        // The teacher's login name, typed as the number, already belongs to a user, so the screen
        // shows a notice and no SMS is sent.
        type(register, R.id.eidt_phoneNumber, TEACHER);
        click(register, R.id.but_getcode);
        waitFor("the notice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(register, "输入的用户已存在");
            }
        });
        assertEquals(before, SMSClient.getLastMessage());
    }
}
