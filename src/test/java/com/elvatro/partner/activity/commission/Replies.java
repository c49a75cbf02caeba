package com.elvatro.partner.activity.commission;

import com.elvatro.partner.TestBackend;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;

/** Shared by the earnings and task screen tests. */
public final class Replies {
    private Replies() {
    }

    /** Waits until every request sent so far is answered, then lets the app handle the replies. */
    public static void handled() throws InterruptedException {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (!TestBackend.await(5000, () -> client.dispatcher().runningCallsCount() == 0)) {
            throw new AssertionError("requests still unanswered");
        }
        ShadowLooper.idleMainLooper();
    }
}
