package com.elvatro.partner.activity.store;

import android.view.View;
import android.view.ViewGroup;

import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Backend;

/** What the store and cart tests share: finding a shown row of a list and reading a JSON body. */
final class Rows {
    private Rows() {
    }

    /** The child of this list (a row) that shows this text, or an AssertionError. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestBackend.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    static JsonObject body(Backend.Recorded request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }
}
