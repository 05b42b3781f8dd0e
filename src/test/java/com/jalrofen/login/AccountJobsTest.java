/*
 * Runs the account flows end to end against the shared stub server: logging in, a wrong password,
 * registering with the code the stub texts, and resetting a forgotten password. Each test clears
 * UserPrefs and registers this instance on the default EventBus, so onLogin captures the login
 * result the app posts. Replies are awaited with idleUntil on a toast text or on a screen
 * finishing, and lastCode reads the code the stub issued for a phone.
 */
package com.jalrofen.login;

import android.app.Activity;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.event.Events;
import com.jalrofen.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ApiStubServer server;
    /**
     * The last login event received. It stays null when no login succeeded in this test.
     */
    private Events.LoginResultHolder posted;

    @Subscribe
    public void onLogin(Events.LoginResultHolder holder) {
        posted = holder;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Clears any token or user that an earlier test stored in the shared UserPrefs.
        UserPrefs.getInstance().clear();
        // Registered before any screen is launched so that no posted event is missed. tearDown
        // unregisters, so later tests' events do not reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static String toast() {
        // Only the latest toast is read, so each wait compares against one exact text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInStoresTokenAndUserPostsTheResultAndClosesOk() throws Exception {
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        TestSupport.type(login, R.id.et_phone, TestSupport.PHONE);
        TestSupport.type(login, R.id.et_pwd, TestSupport.PASSWORD);
        TestSupport.click(login, R.id.tv_login);
        TestSupport.idleUntil(login::isFinishing);

        // The caller of the login screen receives RESULT_OK. The token, user and phone are read
        // back from UserPrefs.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(UserPrefs.getInstance().getString("token", null));
        assertEquals("张三", UserPrefs.getInstance().getUser().getName());
        assertEquals(TestSupport.PHONE, UserPrefs.getInstance().getString("Phone", null));
        assertEquals("u1", posted.getLoginResult().getUser().getId());
    }

    @Test
    public void wrongPasswordShowsTheServersDesc() throws Exception {
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        TestSupport.type(login, R.id.et_phone, TestSupport.PHONE);
        TestSupport.type(login, R.id.et_pwd, "654321");
        TestSupport.click(login, R.id.tv_login);
        TestSupport.idleUntil(() -> "密码错误".equals(toast()));
        // When the server answers with a failure code, the screen stays open and no token is
        // stored.
        assertFalse(login.isFinishing());
        assertEquals(null, UserPrefs.getInstance().getString("token", null));
    }

    @Test
    public void registerWithTheTextedCodeAfterAWrongOne() throws Exception {
        String phone = "13900000001";
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        TestSupport.click(login, R.id.tv_register);
        Activity register = TestSupport.follow(login);
        TestSupport.type(register, R.id.et_phone, phone);
        TestSupport.click(register, R.id.tv_getcode);
        TestSupport.idleUntil(() -> "验证码发送成功".equals(toast()));
        // After a successful send the get-code button is disabled.
        assertFalse(register.findViewById(R.id.tv_getcode).isEnabled());

        // A code that does not match comes first: the server's error must show as a toast and the
        // screen must stay open.
        TestSupport.type(register, R.id.et_verification_code, "0");
        TestSupport.type(register, R.id.et_pwd, "abcdef");
        TestSupport.click(register, R.id.tv_complete);
        TestSupport.idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());

        TestSupport.type(register, R.id.et_verification_code, server.lastCode(phone));
        TestSupport.click(register, R.id.tv_complete);
        TestSupport.idleUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        // Logging in with the new password shows that the account was created with it.
        TestSupport.logIn(phone, "abcdef");
    }

    @Test
    public void forgottenPasswordSetsANewOneToLogInWith() throws Exception {
        String phone = "13900000002";
        // Created through the API, so the forgot-password flow has an existing account to work on.
        TestSupport.newUser(phone);
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        TestSupport.click(login, R.id.tv_forget_pwd);
        Activity forget = TestSupport.follow(login);
        TestSupport.type(forget, R.id.et_phone, phone);
        TestSupport.click(forget, R.id.tv_getcode);
        // The wait ends only when the stub has issued a code and the toast confirms the send, so a
        // code exists to type.
        TestSupport.idleUntil(() -> server.lastCode(phone) != null && "验证码发送成功".equals(toast()));
        TestSupport.type(forget, R.id.et_verification_code, server.lastCode(phone));
        TestSupport.click(forget, R.id.tv_complete);
        // A correct code starts the new-password screen instead of finishing. peek leaves the
        // intent in place for follow.
        TestSupport.idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);

        Activity setNew = TestSupport.follow(forget);
        assertEquals(phone, setNew.getIntent().getStringExtra("Phone"));
        TestSupport.type(setNew, R.id.et_new_pwd, "newpass1");
        TestSupport.type(setNew, R.id.et_repeat_new_pwd, "newpass1");
        TestSupport.click(setNew, R.id.tv_complete);
        TestSupport.idleUntil(setNew::isFinishing);
        // The two screens were built separately, so the new-password screen's result is handed to
        // the forget screen by hand, and the forget screen finishes on it.
        shadowOf(forget).receiveResult(setNew.getIntent(), shadowOf(setNew).getResultCode(), null);
        assertTrue(forget.isFinishing());

        TestSupport.logIn(phone, "newpass1");
        assertEquals(phone, UserPrefs.getInstance().getUser().getPhone());
    }
}
