/*
 * Robolectric tests of the settings screens, driven through TestSupport helpers against the API
 * server held in the field. Each test logs a user in, launches SettingActivity, clicks views by id
 * and waits with idleUntil for a toast, a finishing activity or a started intent. Verification
 * codes are read from the server with lastCode. Stored user prefs are cleared before every test,
 * so no login carries over from one test to the next.
 */
package com.jalrofen.main.personal.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.main.personal.setting.about.AboutActivity;
import com.jalrofen.main.personal.setting.phone.BindNewPhoneActivity;
import com.jalrofen.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.ApiStubServer;

import static com.jalrofen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        UserPrefs.getInstance().clear();
    }

    /**
     * Text of the latest toast. The idleUntil lambdas put the expected literal first, so a missing
     * toast compares as false rather than throwing.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cacheIsMeasuredAndClearedAboutOpensAndTheVersionIsChecked() throws Exception {
        TestSupport.logIn();
        SettingActivity setting = TestSupport.launch(SettingActivity.class, null);
        File cached = new File(setting.getCacheDir(), "cached.bin");
        // Writes 3 × 1024 = 3072 zero bytes into the cache directory. The first launch only
        // supplies a context for getCacheDir; the relaunch below measures the cache with the file
        // present, so the label reads 3.0KB.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        setting = TestSupport.launch(SettingActivity.class, null);
        assertEquals(TestSupport.PHONE, text(setting, R.id.tv_phone));
        assertEquals("3.0KB", text(setting, R.id.tv_cache));
        TestSupport.click(setting, R.id.tv_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the dialog's positive button left on the main looper, so the label and the
        // file are checked only after clearing has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0KB", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());

        TestSupport.click(setting, R.id.tv_about);
        // The click only records the intent; getNextStartedActivity consumes it and yields the
        // component that was asked for.
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        TestSupport.click(setting, R.id.tv_update);
        // The version check answers asynchronously, so the test polls for the up-to-date toast
        // instead of asserting at once.
        TestSupport.idleUntil(() -> "已经是最新版本".equals(toast()));
    }

    @Test
    public void modifyPasswordNeedsTheSameNewTwiceThenLogsInWithIt() throws Exception {
        String phone = "13900000021";
        TestSupport.newUser(phone);
        TestSupport.logIn(phone, TestSupport.PASSWORD);
        SettingActivity setting = TestSupport.launch(SettingActivity.class, null);
        TestSupport.click(setting, R.id.tv_change_pwd);
        Activity modify = TestSupport.follow(setting);
        TestSupport.type(modify, R.id.et_old_pwd, "wrong1");
        TestSupport.type(modify, R.id.et_new_pwd, "changed1");
        TestSupport.type(modify, R.id.et_repeat_new_pwd, "changed1");
        TestSupport.click(modify, R.id.tv_complete);
        TestSupport.idleUntil(() -> "原密码错误".equals(toast()));
        assertFalse(modify.isFinishing());

        TestSupport.type(modify, R.id.et_old_pwd, TestSupport.PASSWORD);
        TestSupport.type(modify, R.id.et_new_pwd, "changed1");
        TestSupport.type(modify, R.id.et_repeat_new_pwd, "changed2");
        TestSupport.click(modify, R.id.tv_complete);
        assertEquals("两次输入的新密码不一致", toast());

        TestSupport.type(modify, R.id.et_repeat_new_pwd, "changed1");
        TestSupport.click(modify, R.id.tv_complete);
        TestSupport.idleUntil(modify::isFinishing);
        assertEquals("修改成功", toast());
        TestSupport.logIn(phone, "changed1");
    }

    @Test
    public void phoneChangeVerifiesTheOldNumberThenBindsTheNewOne() throws Exception {
        String phone = "13900000022", newPhone = "13900000023";
        TestSupport.newUser(phone);
        TestSupport.logIn(phone, TestSupport.PASSWORD);
        SettingActivity setting = TestSupport.launch(SettingActivity.class, null);
        TestSupport.click(setting, R.id.tv_phone);
        Activity verify = TestSupport.follow(setting);
        assertEquals(phone, text(verify, R.id.tv_phone));
        TestSupport.click(verify, R.id.tv_getcode);
        TestSupport.idleUntil(() -> "验证码发送成功".equals(toast()));
        TestSupport.type(verify, R.id.et_code, "0");
        TestSupport.click(verify, R.id.tv_next_step);
        TestSupport.idleUntil(() -> "验证码错误".equals(toast()));
        // lastCode gives the newest code recorded for this phone, so it is read only after the
        // send toast has appeared.
        TestSupport.type(verify, R.id.et_code, server.lastCode(phone));
        TestSupport.click(verify, R.id.tv_next_step);
        TestSupport.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Activity bind = TestSupport.follow(verify);
        TestSupport.type(bind, R.id.et_phone, newPhone);
        TestSupport.click(bind, R.id.tv_getcode);
        // Waits for the code to exist on the server rather than for a toast, because the code is
        // typed straight after.
        TestSupport.idleUntil(() -> server.lastCode(newPhone) != null);
        TestSupport.type(bind, R.id.et_verification_code, server.lastCode(newPhone));
        TestSupport.click(bind, R.id.tv_complete);
        TestSupport.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());
        // Robolectric does not deliver activity results by itself. Handing the bind screen's
        // result code to verify runs its result handling, which must finish it.
        shadowOf(verify).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertTrue(verify.isFinishing());
        assertEquals(newPhone, text(TestSupport.launch(SettingActivity.class, null), R.id.tv_phone));

        // The password is unchanged, so logging in with the new number shows the account itself
        // moved; the stored user carries the new phone.
        TestSupport.logIn(newPhone, TestSupport.PASSWORD);
        assertEquals(newPhone, UserPrefs.getInstance().getUser().getPhone());
    }

    @Test
    public void theCodeCountdownStopsWithTheNewPhoneScreen() {
        // Built directly, without a login. Getting a code starts the countdown at 59s; after the
        // activity is destroyed and the looper advances 3 seconds, the label must still read 59s,
        // so no tick ran after destruction.
        ActivityController<BindNewPhoneActivity> controller = Robolectric.buildActivity(BindNewPhoneActivity.class).setup();
        BindNewPhoneActivity bind = controller.get();
        TestSupport.type(bind, R.id.et_phone, "13900000024");
        TestSupport.click(bind, R.id.tv_getcode);
        assertEquals("重新获取(59s)", text(bind, R.id.tv_getcode));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新获取(59s)", text(bind, R.id.tv_getcode));
    }
}
