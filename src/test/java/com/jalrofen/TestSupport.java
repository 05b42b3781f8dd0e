package com.jalrofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrofen.login.LoginActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API stand-in on 127.0.0.1 (one a JVM, the app's address pointed at it),
 * waiting for replies on the main looper, and logging in through the login screen.
 */
public final class TestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static ApiStubServer server;

    public static ApiStubServer server() throws Exception {
        if (server == null) {
            server = ApiStubServer.startForApp();
        }
        System.setProperty("jalrofen.server", server.root());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity started last, built and shown. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(screen, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a view and the views in it show, each followed by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    /** The row at an adapter position of a list (headers count), scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in as the seed user through the login screen. */
    public static void logIn() throws Exception {
        logIn(PHONE);
    }

    /** Logs in as the seed user with this phone (all have the password PASSWORD). */
    public static void logIn(String phone) throws Exception {
        server();
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.tv_login);
        idleUntil(login::isFinishing);
    }
}
