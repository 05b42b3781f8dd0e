/*
 * Checks how ResponseCallback, LoginResponseCallback and BodyCacheCallback turn HTTP replies into
 * onSuccess or onFailure. Each test gets a fresh MockWebServer, whose URL replaces the app's
 * server through the jalrofen.server property. A case enqueues one reply, sends the checkVersion
 * request with the callback under test, then pumps the main looper until outcome is set. Code 0 in
 * the body means success. Another code or an error status reaches onFailure with the body's Desc,
 * a fixed message when Desc is missing, or the status reason for a page that is not JSON.
 */
package com.jalrofen.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CheckVersionResult;
import com.jalrofen.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the callbacks apply to the server's replies, through the app's Retrofit service and a
 * server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {
    private MockWebServer server;
    private Activity activity;
    /**
     * Null means no callback has run yet, so it is reset before each reply.
     */
    private String outcome;
    /**
     * Records where onSuccess ran, to show the result is posted to the main looper rather than
     * delivered on the network thread.
     */
    private Thread callbackThread;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("jalrofen.server", server.url("/").toString());
        // A bare Activity serves as the callbacks' context. It is also the activity whose started
        // intents codeHundredOpensTheLoginScreen inspects.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("jalrofen.server");
        server.shutdown();
    }

    private void reply(int status, String body) {
        // Replies are served in the order they are enqueued, one per request.
        server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
    }

    private void checkVersion(retrofit2.Callback<BaseObjectBean<CheckVersionResult>> callback) throws Exception {
        // The request body is empty because only the route and the reply matter.
        ApiServiceProvider.getApiService().checkVersion(new BaseRequestBean()).enqueue(callback);
        // Up to 200 rounds of a 20 ms sleep plus 20 ms of looper time, about four seconds.
        // Sleeping lets the reply arrive and idling delivers it. If nothing comes, outcome stays
        // null and the caller's assertion fails.
        for (int i = 0; i < 200 && outcome == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private ResponseCallback<CheckVersionResult> responseCallback() {
        return new ResponseCallback<CheckVersionResult>(activity) {
            @Override
            public void onSuccess(BaseObjectBean<CheckVersionResult> response) {
                callbackThread = Thread.currentThread();
                outcome = "success " + response.getData().getLatestVersion();
            }

            @Override
            public void onFailure(String errorMessage) {
                outcome = "failure " + errorMessage;
            }
        };
    }

    @Test
    public void codeZeroCallsOnSuccessOnTheMainLooper() throws Exception {
        reply(200, "{\"Code\":0,\"Desc\":\"\",\"Data\":{\"LatestVersion\":\"2.2.0\"}}");
        checkVersion(responseCallback());
        assertEquals("success 2.2.0", outcome);
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
        // This is the only request sent to this server, so takeRequest returns it. The HTTP
        // version is cut from the request line before comparing.
        assertEquals("POST /api/System/LatestVersion", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
    }

    @Test
    public void otherCodeOrErrorStatusCallsOnFailureWithDesc() throws Exception {
        reply(200, "{\"Code\":3,\"Desc\":\"验证码错误\"}");
        checkVersion(responseCallback());
        assertEquals("failure 验证码错误", outcome);

        // Reset so that the wait stops on the second reply's outcome and not the first.
        outcome = null;
        // The 400 reply still carries JSON, and its Desc is what reaches onFailure.
        reply(400, "{\"Code\":1,\"Desc\":\"参数为空\"}");
        checkVersion(responseCallback());
        assertEquals("failure 参数为空", outcome);
    }

    private LoginResponseCallback<CheckVersionResult> loginResponseCallback() {
        return new LoginResponseCallback<CheckVersionResult>(activity) {
            @Override
            public void onSuccess(BaseObjectBean<CheckVersionResult> response) {
                outcome = "success";
            }

            @Override
            public void onFailure(String errorMessage) {
                outcome = "failure " + errorMessage;
            }
        };
    }

    private BodyCacheCallback<CheckVersionResult> bodyCacheCallback() {
        return new BodyCacheCallback<CheckVersionResult>(activity) {
            @Override
            public void onSuccess(BaseObjectBean<CheckVersionResult> response) {
                outcome = "success";
            }

            @Override
            public void onFailure(String errorMessage) {
                outcome = "failure " + errorMessage;
            }
        };
    }

    /** What the callback made of one reply. */
    private String outcomeOf(int status, String body, retrofit2.Callback<BaseObjectBean<CheckVersionResult>> callback) throws Exception {
        // Cleared first, since checkVersion stops waiting as soon as outcome is not null.
        outcome = null;
        reply(status, body);
        checkVersion(callback);
        return outcome;
    }

    @Test
    public void successStatusWithAFailureCodeCallsOnFailure() throws Exception {
        // Without a Desc, the first two callbacks report a fixed message. BodyCacheCallback is
        // given a Desc and reports it.
        assertEquals("failure 网络异常，请稍后再试", outcomeOf(200, "{\"Code\":3}", responseCallback()));
        assertEquals("failure 网络异常，请稍后再试", outcomeOf(200, "{\"Code\":3}", loginResponseCallback()));
        assertEquals("failure 比赛不存在", outcomeOf(200, "{\"Code\":1,\"Desc\":\"比赛不存在\"}", bodyCacheCallback()));
    }

    @Test
    public void errorStatusWithAnHtmlPageCallsOnFailure() throws Exception {
        String page = "<html><body>Internal error</body></html>";
        // The HTML body is not JSON, so all three callbacks report the reason phrase MockWebServer
        // sends with status 500.
        assertEquals("failure Server Error", outcomeOf(500, page, responseCallback()));
        assertEquals("failure Server Error", outcomeOf(500, page, loginResponseCallback()));
        assertEquals("failure Server Error", outcomeOf(500, page, bodyCacheCallback()));
    }

    @Test
    public void codeHundredOpensTheLoginScreen() throws Exception {
        // Code 100 still reaches onFailure with the Desc. LoginResponseCallback also starts
        // LoginActivity from the callback's activity.
        reply(200, "{\"Code\":100,\"Desc\":\"请重新登录\"}");
        checkVersion(loginResponseCallback());
        assertEquals("failure 请重新登录", outcome);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
