package com.elvatro.partner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.OkHttpClient;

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
        // ToastUtils drops a message repeated within 2 s, even one another test asked for.
        ReflectionHelpers.setStaticField(ToastUtils.class, "lastMessage", null);
        // The picture selector ignores a second camera or gallery opening within 800 ms, even another test's.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    public TestBackend reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    /** The last request the app sent to this path, or null. */
    public Backend.Recorded last(String path) {
        Backend.Recorded found = null;
        for (Backend.Recorded request : backend.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    /** Waits for a request to this path and returns the last one (null if none came in time). */
    public Backend.Recorded awaitRequest(long millis, String path) throws InterruptedException {
        await(millis, () -> last(path) != null);
        return last(path);
    }

    public void close() {
        backend.stop();
    }

    /**
     * What a good login leaves behind: the data set's user (u1001, token tok-demo, group 11) with
     * this main role ("rp" or "rpm"), saved under "User" and "MainRole".
     */
    public static User signIn(String mainRole) {
        User user = new Gson().fromJson("{\"userId\":\"u1001\",\"nickname\":\"王小明\","
                + "\"mobile\":\"13800000000\",\"access_token\":\"tok-demo\",\"roles\":[\"" + mainRole
                + "\"],\"groupId\":[11]}", User.class);
        Context app = RuntimeEnvironment.getApplication();
        MyTool.save(user, app, "User");
        MyTool.save(mainRole, app, "MainRole");
        return user;
    }

    /** The device allows location and has a network fix (Shanghai), as StartApp's phone. */
    public static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.308462);
        fix.setLongitude(121.506192);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The shown text view under root whose text is this one, or null. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text as a finger would: the click goes to the text or the nearest parent
     * that listens for clicks (a grid cell, a row). Fails when no such text is shown or nothing
     * listens.
     */
    public static void tap(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\"");
        }
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing listens for a tap on \"" + text + "\"");
            }
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until every request sent so far is answered, then lets the app handle the replies. */
    public static void handled() throws InterruptedException {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (!await(5000, () -> client.dispatcher().runningCallsCount() == 0)) {
            throw new AssertionError("requests still unanswered");
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }
}
