package com.elvatro.partner;

import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local server for the screens' requests: each URL path answers the JSON put for it (others an
 * empty success), and OkGo is handed a client that sends every host the app names to it.
 */
public class TestBackend extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new HashMap<>();

    public TestBackend() throws IOException {
        server.setDispatcher(this);
        server.start();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
    }

    public TestBackend reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String json = replies.get(request.getRequestUrl().encodedPath());
        return new MockResponse().setBody(json != null ? json : "{\"code\":200}");
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
