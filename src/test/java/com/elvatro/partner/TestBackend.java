package com.elvatro.partner;

import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in with its data set (stubs/backend/data), with some replies put in place by
 * a test; OkGo is handed its client, so every host the app names reaches it.
 */
public class TestBackend {
    public final Map<String, String> replies;
    public final Backend backend;

    public TestBackend() throws IOException {
        replies = Backend.readFolder(new File("stubs/backend/data"));
        backend = new Backend(replies).start();
        OkGo.getInstance().setOkHttpClient(backend.client());
    }

    public TestBackend reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    public void close() {
        backend.stop();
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
