/*
 * Drives the profile and settings screens reached from the me tab under Robolectric, and checks
 * both what they show and what they write to the test server, the app's current user and the
 * ACache store. Each test opens its screen with openFromMe as a student or a teacher, then acts by
 * clicking and typing into view ids. It follows the intents each screen starts with startNext or
 * nextStarted. Writes that happen later are awaited with waitFor conditions that call teacher(),
 * which reads the teacher's document again on each call, so every check sees the server's current
 * state.
 */
package com.jalnolio.uacademic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnolio.uacademic.mvp.ui.activitys.LoginActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MyQRCodeActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.PersonSettingsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.SettingPasswordActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.SettingUserInfoActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.TrainingTargetActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UpdateVersionActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UserSettingsActivity;
import com.jalnolio.uacademic.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static com.jalnolio.uacademic.MeTabListsTest.TEACHER_ID;
import static com.jalnolio.uacademic.MeTabListsTest.idle;
import static com.jalnolio.uacademic.MeTabListsTest.menu;
import static com.jalnolio.uacademic.MeTabListsTest.openFromMe;
import static com.jalnolio.uacademic.MeTabListsTest.startNext;
import static com.jalnolio.uacademic.MeTabListsTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile and settings screens the me tab opens. */
public class MeTabProfileTest extends AppTestCase {

    /**
     * Queries academic_person by the teacher's ObjectId on each call and takes the first match, so
     * a caller always sees the latest write; an empty result makes get(0) throw.
     */
    static JsonObject teacher() {
        return server.find("academic_person", "{'_id':{'$oid':'" + TEACHER_ID + "'}}").get(0);
    }

    /**
     * Fills a 32 by 32 ARGB bitmap with one colour and encodes it as PNG, which ignores the
     * quality argument; images of different colours give different bytes, so a file can be matched
     * byte for byte to the one colour written.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    // ---- 7. profile ----

    @Test
    public void profileShowsTheStudentAndTheMajorsTarget() {
        // Name, mail and phone are asserted at once, while the major name is only waited for,
        // since it appears later than the rest.
        final PersonSettingsActivity person = openFromMe(STUDENT, R.id.line_user, PersonSettingsActivity.class);
        assertTrue(shows(person, "李明"));
        assertTrue(shows(person, "s20200101@example.com"));
        assertTrue(shows(person, "13800000002"));
        waitFor("the major", () -> shows(person, "软件技术"));
        // For a student the avatar row starts nothing, unlike the teacher flow in the next test.
        click(person, R.id.line_avatar);
        assertNull("students keep their avatar", shadowOf(person).getNextStartedActivity());
        // The major row leads to the training target screen, which must show the major's full
        // target text.
        click(person, R.id.line_major_name);
        TrainingTargetActivity target = startNext(person, TrainingTargetActivity.class);
        assertTrue(shows(target, "培养掌握软件开发基础理论与技能，能从事软件设计、编码、测试与维护工作的高素质技术技能人才。"));
    }

    @Test
    public void teacherChangesTheAvatar() throws Exception {
        PersonSettingsActivity person = openFromMe(TEACHER, R.id.line_user, PersonSettingsActivity.class);
        // Teachers have no major, so that row is hidden for them.
        assertFalse(person.findViewById(R.id.line_major_name).isShown());
        click(person, R.id.line_avatar);
        // Without the camera permission the first click only asks for it, and Robolectric records
        // the request as a started activity carrying the permission-request action.
        assertEquals(Manifest.permission.CAMERA, shadowOf(person).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(person).getNextStartedActivity().getAction());
        // Once the permission is granted, the same click goes on to start the photo picker
        // instead.
        shadowOf(person.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(person, R.id.line_avatar);

        // the picker asks the system for an image and hands back a file of it
        Intent pick = nextStarted(person);
        // The picker is built from the exact intent the profile started, so it sees the same
        // extras the profile put in.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // The content URI is made up; the shadow resolver serves the blue PNG for it, so the
        // picker's copy can be compared with known bytes.
        Uri image = Uri.parse("content://com.example.gallery/images/7");
        byte[] photo = png(Color.BLUE);
        shadowOf(picker.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(photo));
        // Answering the picker's system request with that URI makes it copy the image to a file
        // and finish with the path in its result.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        ArrayList<String> paths = picked.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        assertArrayEquals(photo, Files.readAllBytes(new File(paths.get(0)).toPath()));

        // crop: the crop screen writes the square it cut to the output the caller named
        shadowOf(person).receiveResult(pick, shadowOf(picker).getResultCode(), picked);
        Intent crop = nextStarted(person);
        // The crop input must be the very file the picker produced.
        assertEquals(Uri.fromFile(new File(paths.get(0))), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the crop screen: it creates the output's directory if missing, writes a
        // red PNG there and reports success with the same output URI.
        new File(output.getPath()).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(output.getPath());
        out.write(png(Color.RED));
        out.close();
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // Upload and user update finish later, so the test waits until head_picture's file_id is
        // no longer that fixed id.
        waitFor("the new head picture", () -> !"5e0000000000000000002505".equals(
                teacher().getAsJsonObject("head_picture").get("file_id").getAsString()));
        String fileId = teacher().getAsJsonObject("head_picture").get("file_id").getAsString();
        // The URL is built from the new id, e.g. an id X gives /academic_person.files/X/binary.
        assertEquals("/academic_person.files/" + fileId + "/binary", teacher().getAsJsonObject("head_picture").get("file_url").getAsString());
        // Exactly one stored file record must exist for the new id.
        List<JsonObject> files = server.find("academic_person.files", "{'_id':{'$oid':'" + fileId + "'}}");
        assertEquals(1, files.size());
        // the description part arrives as the text itself, not as a JSON string in quotes
        assertEquals("上传发送消息图片", files.get(0).getAsJsonObject("metadata").get("fileName").getAsString());
        // The app's in-memory user must carry the same URL as the server document.
        assertEquals("/academic_person.files/" + fileId + "/binary",
                AcademicApplication.getApplication().getCurrentUser().getHead_picture().getFile_url());
        waitFor("the toast", () -> "修改成功".equals(toast()));
    }

    @Test
    public void editEmailAndContactNumber() {
        final PersonSettingsActivity person = openFromMe(TEACHER, R.id.line_user, PersonSettingsActivity.class);
        assertTrue(shows(person, "zhang@example.com"));
        click(person, R.id.line_mail);
        SettingUserInfoActivity mail = startNext(person, SettingUserInfoActivity.class);
        assertEquals("设置邮箱", mail.getTitle().toString());
        assertEquals("zhang@example.com", ((EditText) mail.findViewById(R.id.edit_email)).getText().toString());
        // An empty mail is refused with a toast before anything is sent; the valid value is saved
        // only afterwards.
        type(mail, R.id.edit_email, "");
        menu(mail, R.id.action_save);
        assertEquals("电子邮箱不能为空！", toast());
        type(mail, R.id.edit_email, "zhang@school.edu.cn");
        menu(mail, R.id.action_save);
        // Saving writes to the server and then reloads the app's user, so the test waits on the
        // reloaded user before checking the server and that the edit screen finished.
        waitFor("the app's user to be read again",
                () -> "zhang@school.edu.cn".equals(AcademicApplication.getApplication().getCurrentUser().getEmail()));
        assertEquals("zhang@school.edu.cn", teacher().get("email").getAsString());
        assertTrue(mail.isFinishing());
        // The profile screen updates itself once the edit returns.
        waitFor("the profile to show it", () -> shows(person, "zhang@school.edu.cn"));

        click(person, R.id.line_contact_number);
        SettingUserInfoActivity phone = startNext(person, SettingUserInfoActivity.class);
        assertEquals("设置联系电话", phone.getTitle().toString());
        // The phone screen keeps the same rule as mail: empty input gets its own toast and is not
        // saved.
        type(phone, R.id.edit_user_telephone, "");
        menu(phone, R.id.action_save);
        assertEquals("联系电话不能为空！", toast());
        type(phone, R.id.edit_user_telephone, "13900000001");
        menu(phone, R.id.action_save);
        waitFor("the new number", () -> "13900000001".equals(teacher().get("contact_number").getAsString()));
    }

    @Test
    public void qrCodeCarriesTheUsersIdAndName() throws Exception {
        MyQRCodeActivity qr = openFromMe(TEACHER, R.id.iv_qrcode, MyQRCodeActivity.class);
        assertEquals("我的二维码", qr.getTitle().toString());
        assertTrue(shows(qr, "张老师"));
        // Reads the bitmap straight off the image view; the cast holds only while the view holds a
        // BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Copies the pixels row by row with a stride equal to the width, the packed ARGB layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells the reader the image holds only the code, and the UTF-8 charset lets
        // the Chinese name decode intact.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), hints).getText();
        // The payload is a query-like string of id and name, e.g. id=<teacher id>&name=张老师.
        assertEquals("id=" + TEACHER_ID + "&name=张老师", text);
    }

    // ---- 8. settings ----

    @Test
    public void settingsShowAndClearTheImageCache() throws Exception {
        // Glide keeps one instance and one disk cache per process, made for an earlier test's app: drop them
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is private and static, so reflection opens it and invoke with a null target
        // calls it statically.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Setting the field on a null target works only because wrapper is static; clearing it
        // lets the next disk cache be built for this test's cache directory.
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
        // image_manager_disk_cache is Glide's default internal disk cache directory, so a
        // 2000-byte file there is what the settings screen should measure.
        File glideCache = new File(AcademicApplication.getApplication().getCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        final File cached = new File(glideCache, "cached-image.0");
        Files.write(cached.toPath(), new byte[2000]);
        UserSettingsActivity settings = openFromMe(STUDENT, R.id.line_setting, UserSettingsActivity.class);
        final TextView size = (TextView) settings.findViewById(R.id.tv_cache);
        // The expected text comes from the same platform formatter, so units and locale match
        // whatever the screen shows for 2000 bytes.
        final String expected = android.text.format.Formatter.formatFileSize(settings, 2000);
        waitFor("the cache size", () -> expected.equals(size.getText().toString()));
        // Clearing shows 0 and the toast at once, while the file itself goes later, so only the
        // file is waited for.
        click(settings, R.id.line_clean_up_cache);
        assertEquals("清除缓存成功", toast());
        assertEquals("0", size.getText().toString());
        waitFor("the cached image to go", () -> !cached.exists());
    }

    @Test
    public void changePasswordChecksItsFields() {
        SettingPasswordActivity password = openPasswordScreen();
        click(password, R.id.btn_ok);
        assertTrue(shows(password, "请输入当前密码！"));
        // Each fill submits one case; the messages show the order of checks: current password
        // first, then a wrong current one, then empty new, empty confirmation, mismatch and
        // finally new equal to current.
        fill(password, "111111", "654321", "654321");
        assertTrue(shows(password, "当前密码错误！"));
        fill(password, PASSWORD, "", "");
        assertTrue(shows(password, "请输入新密码！"));
        fill(password, PASSWORD, "654321", "");
        assertTrue(shows(password, "请输入确认新密码！"));
        fill(password, PASSWORD, "654321", "654320");
        assertTrue(shows(password, "输入确认新密码不一致"));
        fill(password, PASSWORD, PASSWORD, PASSWORD);
        assertTrue(shows(password, "修改密码不能和当前密码相同！"));
        // None of the refused attempts changed the stored hash.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", teacher().get("password").getAsString());
    }

    @Test
    public void changedPasswordIsStoredHashedAndSignsIn() {
        SettingPasswordActivity password = openPasswordScreen();
        // A valid change stores the new hash, closes the screen, toasts, and puts the same hash in
        // ACache under PASSWORD and in the in-memory user.
        fill(password, PASSWORD, "654321", "654321");
        waitFor("the new password", () -> "c3a5d5e3db1f84500ea96e43e1d80fe1".equals(teacher().get("password").getAsString()));
        waitFor("the screen to close", password::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", ACache.get(password).getAsString("PASSWORD"));
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", AcademicApplication.getApplication().getCurrentUser().getPassword());

        // Signing in again with the new plain password must reach MainActivity, so the stored hash
        // matches what login computes.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edit_user_name, TEACHER);
        type(login, R.id.edit_pass_word, "654321");
        click(login, R.id.sign_in_button);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * Always opens the password screen as the teacher, through the settings row.
     */
    private static SettingPasswordActivity openPasswordScreen() {
        UserSettingsActivity settings = openFromMe(TEACHER, R.id.line_setting, UserSettingsActivity.class);
        click(settings, R.id.line_password);
        return startNext(settings, SettingPasswordActivity.class);
    }

    /**
     * Types the three fields in order, submits, then calls idle before the caller checks the
     * screen; an empty string leaves a field empty.
     */
    private static void fill(Activity screen, String old, String changed, String confirmed) {
        type(screen, R.id.edit_password, old);
        type(screen, R.id.edit_new_password, changed);
        type(screen, R.id.edit_confirm_password, confirmed);
        click(screen, R.id.btn_ok);
        idle();
    }

    @Test
    public void versionScreenShowsTheVersion() {
        UserSettingsActivity settings = openFromMe(TEACHER, R.id.line_setting, UserSettingsActivity.class);
        click(settings, R.id.line_check_version);
        UpdateVersionActivity version = startNext(settings, UpdateVersionActivity.class);
        assertEquals("版本", version.getTitle().toString());
        assertTrue(shows(version, "版本:1.39"));
    }

    @Test
    public void logOutOpensLoginAndClosesEveryScreen() {
        // Settings are opened from a real MainActivity's tab so that logging out can be seen to
        // finish the main screen too.
        MainActivity main = signIn(STUDENT);
        click(main, R.id.tab_my);
        MeTabListsTest.tabView(main).findViewById(R.id.line_setting).performClick();
        UserSettingsActivity settings = startNext(main, UserSettingsActivity.class);
        click(settings, R.id.exit_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // The login flag is stored as false rather than removed.
        assertEquals(false, ACache.get(settings).getAsObject("login"));
    }
}
