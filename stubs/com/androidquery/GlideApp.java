// Stand-in for com.androidquery.GlideApp (android-query fork, see AQuery; in the fork it was the
// class Glide's annotation processor generates for an AppGlideModule): GlideApp.with(..) hands on
// to Glide.with(..), whose RequestManager/RequestBuilder have every call the app chains on it.
package com.androidquery;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
