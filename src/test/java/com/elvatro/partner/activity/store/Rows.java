package com.elvatro.partner.activity.store;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** What the store and cart tests share: finding a row of a list and reading a JSON body. */
public final class Rows {
    private Rows() {
    }

    /**
     * The child of this list (a row) that shows this text; a RecyclerView is scrolled through
     * its rows as a finger would until one shows it. An AssertionError when none does.
     */
    public static View row(ViewGroup list, String text) {
        int rows = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : 0;
        for (int position = 0; ; position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestBackend.findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            if (position >= rows) {
                throw new AssertionError("no row shows \"" + text + "\"");
            }
            ((RecyclerView) list).scrollToPosition(position);
            ShadowLooper.idleMainLooper();
        }
    }

    public static JsonObject body(Backend.Recorded request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }
}
