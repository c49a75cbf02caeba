package com.elvatro.partner.qpteam;

import static org.junit.Assert.assertTrue;

import com.elvatro.partner.TestBackend;

import backend.Backend;

/** What the QP team screens' tests share: a tap and the request it sends, with its reply handled. */
public final class Replies {
    private Replies() {
    }

    /**
     * Runs an action, waits until it has sent a request to this path and every reply has been
     * handled on the main thread, and returns that request.
     */
    public static Backend.Recorded sent(TestBackend backend, String path, Runnable action) throws InterruptedException {
        int before = backend.backend.requests().size();
        action.run();
        assertTrue("nothing sent to " + path, TestBackend.await(5000, () -> backend.backend.requests()
                .subList(before, backend.backend.requests().size()).stream().anyMatch(r -> r.path.equals(path))));
        TestBackend.handled();
        return backend.last(path);
    }
}
