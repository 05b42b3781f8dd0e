/*
 * Helpers the Robolectric tests share to drive the app as a user would. Screens are built with
 * launch or reached with follow, fields are filled with type and buttons pressed with click.
 * Replies that come back on network threads are awaited with idleUntil, which alternates
 * main-looper idling with real sleeps. logIn and newUser combine these to prepare accounts on the
 * one stub server.
 */
package com.jalrofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.GetCodeRequest;
import com.jalrofen.bean.request.RegisterRequest;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.util.Md5Util;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API stand-in on 127.0.0.1 (one a JVM, the app's address pointed at it),
 * waiting for replies on the main looper, and logging in through the login screen.
 */
public final class TestSupport {
    /**
     * The seed user's credentials. logIn types the password as it is, while newUser sends the
     * Md5Util digest of it.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    /**
     * Shared by every test class in the JVM. Nothing here stops it.
     */
    private static ApiStubServer server;

    public static ApiStubServer server() throws Exception {
        if (server == null) {
            server = ApiStubServer.startForApp();
        }
        // Set on every call, not only on start, so a test that cleared the property still reaches
        // this server.
        System.setProperty("jalrofen.server", server.root());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of a 10 ms sleep, about fifteen seconds of real time, before giving
        // up.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle delivers anything posted after the final check. The assertion reports a
        // timeout here instead of letting a later step fail obscurely.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup runs the lifecycle from create to resume and makes the window visible, so the
        // returned activity has a laid-out view tree.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity started last, built and shown. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent. A second follow on the same activity sees
        // the next one, and throws when none is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(screen, next);
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs only what the click posted to the main looper. Replies still on network
        // threads need idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a view and the views in it show, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden view adds nothing, and neither do its children. Empty texts still add a
        // separator: a layout with TextViews "A" and "" gives "A||".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    /** The text of a TextView under the root, or "" where there is none. */
    public static String text(View root, int id) {
        // Searches the root and its descendants, so a view outside this tree also gives null.
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row at an adapter position of a list (headers count), scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, and the idle runs it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // A list that was never measured, such as one on a hidden page, has no holders yet. It is
        // forced into a 1080 by 1920 pixel layout from the top, so the position must fall within
        // that area or the next line throws.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in as the seed user through the login screen. */
    public static void logIn() throws Exception {
        logIn(PHONE, PASSWORD);
    }

    /** Logs in as the seed user with this phone (all have the password PASSWORD). */
    public static void logIn(String phone) throws Exception {
        logIn(phone, PASSWORD);
    }

    public static void logIn(String phone, String password) throws Exception {
        server();
        // A fresh login screen, separate from any screen the test holds.
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.tv_login);
        // The login screen finishes only on success, so a wrong password ends in the timeout
        // assertion.
        idleUntil(login::isFinishing);
    }

    /** Registers a new user with PASSWORD through the app's API, with the code the stand-in texts. */
    public static void newUser(String phone) throws Exception {
        server();
        BaseRequestBean<GetCodeRequest> get = new BaseRequestBean<>();
        get.setData(new GetCodeRequest());
        get.getData().setPhone(phone);
        // Runs synchronously on the test thread. The stub records the code it issues for the
        // phone, and lastCode reads that code back.
        ApiServiceProvider.getApiService().getVerifyCode(get).execute();
        BaseRequestBean<RegisterRequest> register = new BaseRequestBean<>();
        register.setData(new RegisterRequest());
        register.getData().setPhone(phone);
        register.getData().setCertCode(server.lastCode(phone));
        register.getData().setPassword(Md5Util.md5(PASSWORD));
        // Code 0 is the API's success code, as ResponseCallbackTest relies on.
        assertEquals(0, ApiServiceProvider.getApiService().register(register).execute().body().getCode());
    }
}
