package com.elvatro.partner.approval;

import android.view.View;
import android.view.ViewGroup;

import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** What the approval screens' tests read from a sent request, and a view finder for dialogs. */
public final class Sent {
    private Sent() {
    }

    /** The decoded value of a query parameter of the request, or null. */
    public static String query(Backend.Recorded request, String name) {
        if (request.query == null) {
            return null;
        }
        for (String pair : request.query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The request's JSON body. */
    public static JsonObject body(Backend.Recorded request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    /** The first view of this type under root (a dialog's field, list). */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a shown text under root (a dialog's row) as a finger would: on its nearest listening
     * parent, once a reply has drawn it (up to 5 s).
     */
    public static void tapIn(View root, String text) {
        try {
            TestBackend.await(5000, () -> TestBackend.findText(root, text) != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View view = TestBackend.findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\"");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
