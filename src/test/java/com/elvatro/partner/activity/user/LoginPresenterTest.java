/*
 * Each test enqueues one raw reply on a MockWebServer, or shuts the server down, and runs
 * loginAndWait until RecordingView records an outcome. The cases cover code 200, code 401, another
 * code, a refused connection and a field of the wrong type. OkGo's client is replaced in every
 * setUp, so each test talks to its own fresh server.
 */
package com.elvatro.partner.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.SHOPSetting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The request path every screen rests on: LoginPresenter sends through OkGo to a local server,
 * JsonCallback adds its headers, JsonConvert parses the reply and BasePresenter's
 * handleUserError / handleError take their branches.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    /**
     * Started in setUp and answers each request with the next enqueued reply.
     */
    private MockWebServer server;
    private RecordingView view;
    private LoginPresenter presenter;

    /** Sends every host the app names to the local server; no URL in the code changes. */
    static OkHttpClient clientTo(MockWebServer server) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The OkGo client is set per test, so every request goes to this test's server.
        OkGo.getInstance().setOkHttpClient(clientTo(server));
        view = new RecordingView();
        presenter = new LoginPresenter();
        // Attached with the application context; the presenter reports to view through the
        // LoginView callbacks.
        presenter.attachView(RuntimeEnvironment.getApplication(), view);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the main looper's queued work, where reply callbacks are posted, and sleeps 10 ms
     * between passes so the network thread can progress, giving up after ten seconds.
     */
    private void loginAndWait() throws InterruptedException {
        presenter.login("13800000000", "secret");
        long end = System.currentTimeMillis() + 10000;
        while (!view.finished() && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        }
        assertTrue("no answer reached the view", view.finished());
    }

    @Test
    public void code200ReachesTheViewWithTheParsedUser() throws Exception {
        // Set before the request so the Authorization header can be compared with a known value.
        SHOPSetting.TOKEN = "tok-1";
        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"data\":{\"userId\":\"u7\",\"nickname\":\"Li\",\"access_token\":\"abc\"}}"));
        loginAndWait();

        assertEquals("u7", view.user.getUserId());
        assertEquals("abc", view.user.getAccess_token());
        // The last progress call hid the indicator once the reply was handled.
        assertFalse(view.progress);
        // The server holds the one recorded POST, so takeRequest returns it without waiting.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/crm-rp/login", request.getRequestUrl().encodedPath());
        assertEquals("tok-1", request.getHeader("Authorization"));
        assertEquals("RP", request.getHeader("X-Display-ChannelCode"));
        // The body is JSON with mobile, password and clientId, where clientId is SHOPSetting's
        // value.
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("13800000000", body.get("mobile").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        assertEquals(SHOPSetting.clientId, body.get("clientId").getAsString());
    }

    @Test
    public void code401CallsUserError() throws Exception {
        // Code 401 must go to userError only, with no message and no user.
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"message\":\"expired\"}"));
        loginAndWait();

        assertTrue(view.userError);
        assertNull(view.user);
        assertTrue(view.errors.isEmpty());
    }

    @Test
    public void anotherCodeShowsItsMessage() throws Exception {
        // Any other code passes the server's message to showError unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"密码错误\"}"));
        loginAndWait();

        assertEquals(List.of("密码错误"), view.errors);
        assertNull(view.user);
    }

    @Test
    public void refusedConnectionShowsTheNetworkMessage() throws Exception {
        // With the server down, the connection is refused and the fixed network message is shown.
        server.shutdown();
        loginAndWait();

        assertEquals(List.of("网络连接失败，请检查网络或切换网络后重试"), view.errors);
        assertNull(view.user);
    }

    @Test
    public void wrongFieldTypeNamesTheField() throws Exception {
        // data is a string where a User object is expected, so the error message names the field
        // data.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"not an object\"}"));
        loginAndWait();

        assertEquals(1, view.errors.size());
        assertTrue(view.errors.get(0), view.errors.get(0).startsWith("数据格式错误，字段data"));
    }

    /**
     * Records each callback so the tests can assert on what the presenter reported.
     */
    static class RecordingView implements LoginView {
        User user;
        boolean userError;
        boolean progress;
        final List<String> errors = new ArrayList<>();

        /**
         * Only a user, a user error or a message ends the wait; progress and complete calls do
         * not.
         */
        boolean finished() {
            return user != null || userError || !errors.isEmpty();
        }

        @Override public void loginSuccess(User user) { this.user = user; }
        @Override public void showProgressUI(boolean show) { progress = show; }
        @Override public void showError(String error) { errors.add(error); }
        @Override public void userError() { userError = true; }
        @Override public void complete() { }
    }
}
