/*
 * Drives three activities in turn through Robolectric ActivityControllers while OkGo's HTTP client
 * is pointed at a local Backend that answers from files on disk. The app's work runs partly on
 * background threads, so waitForStart and settle poll the main looper against the real clock.
 * print walks the window's view tree to list visible texts and the tab state.
 * printRequestsAndToasts keeps two counters, so each recorded request and shown toast is printed
 * once across every call.
 */
package com.elvatro.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvatro.partner.activity.WelcomeActivity;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Starts the app as a user would: the launcher's WelcomeActivity, the splash's route to
 * LoginActivity (nothing saved), a login, and ManageHomeActivity with its bottom tabs. The
 * servers are the stand-in in stubs/backend, answering from stubs/backend/data. Prints what each
 * screen shows (the selected bottom tab in brackets), the requests the app sent (each with the
 * status the stand-in answered; the uniqueId parameter every request carries is left out) and
 * the toasts; fails if the home screen does not show.
 *
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp {
    private static final PrintStream OUT = System.out;
    /**
     * TABS and TAB_TEXTS are parallel, index for index; index 0 is the home tab, already selected
     * at start, so the tab loop begins at 1.
     */
    private static final int[] TABS = {R.id.tabHome, R.id.tabQp, R.id.tabTask, R.id.tabOrder, R.id.tabMy};
    private static final int[] TAB_TEXTS = {R.id.tabHomeText, R.id.tabQpText, R.id.tabTaskText,
            R.id.tabOrderText, R.id.tabMyText};

    private Backend backend;
    /**
     * Count of requests and toasts already printed; they only grow, so nothing is printed twice.
     */
    private int printedRequests;
    private int printedToasts;

    @Test
    public void run() throws Exception {
        // Started before any activity so the first requests reach it, and stopped in the finally
        // block even when an assertion fails.
        backend = new Backend(Backend.readFolder(new File("stubs/backend/data"))).start();
        // Every request the app sends through OkGo now goes to the local backend.
        OkGo.getInstance().setOkHttpClient(backend.client());
        // The device: location allowed, with a network fix (Shanghai) for the location service.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.308462);
        fix.setLongitude(121.506192);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        try {
            // setup runs the activity through create, start, resume and visible, so its views are
            // laid out and shown.
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
            print(welcome.get());
            // The splash waits about 4 s of real time on Dispatchers.Default, then routes.
            Intent toLogin = waitForStart(welcome.get(), 10000);
            // Ends the splash before the next screen is built, so only one activity is alive at a
            // time.
            welcome.pause().stop().destroy();
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

            // Built with the intent the previous screen sent, so its extras reach the new
            // activity.
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
            print(login.get());
            ((EditText) login.get().findViewById(R.id.username_edt)).setText("13800000000");
            ((EditText) login.get().findViewById(R.id.pwd_edt)).setText("secret");
            OUT.println("typed phone 13800000000 and password secret, tapped the login button");
            // The click runs synchronously, but the login reply arrives later, hence the wait for
            // the next started activity.
            login.get().findViewById(R.id.loginBtn).performClick();
            Intent toHome = waitForStart(login.get(), 10000);
            login.pause().stop().destroy();
            assertEquals(ManageHomeActivity.class.getName(), toHome.getComponent().getClassName());

            ActivityController<ManageHomeActivity> home = Robolectric.buildActivity(ManageHomeActivity.class, toHome).setup();
            // Lets the home screen's first requests finish before its texts are printed.
            settle(3000);
            print(home.get());
            ViewPager pager = home.get().findViewById(R.id.viewPager);
            assertNotNull("the bottom tabs were not built", pager.getAdapter());
            assertTrue("no bottom tab", pager.getAdapter().getCount() > 0);
            assertTrue("the home screen is not shown", pager.isShown());

            // Each further bottom tab, as a tap shows it.
            for (int i = 1; i < TABS.length; i++) {
                View tab = home.get().findViewById(TABS[i]);
                // Tabs that are not shown are skipped rather than clicked.
                if (tab.isShown()) {
                    tab.performClick();
                    settle(3000);
                    OUT.println();
                    OUT.println("-- tab " + ((TextView) home.get().findViewById(TAB_TEXTS[i])).getText());
                    print(home.get());
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until the activity starts another one. */
    private Intent waitForStart(Activity activity, long millis) throws InterruptedException {
        // Real time, not Robolectric's clock, because the awaited work runs on other threads.
        long end = System.currentTimeMillis() + millis;
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread tasks queued so far, including callbacks posted by background
            // work.
            ShadowLooper.idleMainLooper();
            Intent next = app.getNextStartedActivity();
            // An intent without a component is only printed by its action, and the wait goes on.
            if (next != null && next.getComponent() == null) {
                OUT.println("  intent " + next.getAction());
            } else if (next != null) {
                // One more pass lets tasks posted alongside the start, such as toasts, run before
                // printing.
                ShadowLooper.idleMainLooper();
                printRequestsAndToasts();
                OUT.println("-> " + next.getComponent().getShortClassName()
                        + (activity.isFinishing() ? " (" + activity.getClass().getSimpleName() + " finished)" : ""));
                return next;
            }
            Thread.sleep(20);
        }
        // On timeout the requests and toasts seen so far are still printed before failing.
        printRequestsAndToasts();
        throw new AssertionError(activity.getClass().getSimpleName() + " started no screen within " + millis + " ms");
    }

    /** Runs the main looper until no request has been sent for a while. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // -1 makes the first count always register as a change.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            int count = backend.requests().size();
            if (count != seen) {
                seen = count;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                break;
            }
            Thread.sleep(20);
        }
        // Drains replies that arrived during the last sleep.
        ShadowLooper.idleMainLooper();
    }

    private void print(Activity activity) {
        OUT.println();
        OUT.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof ManageHomeActivity) {
            // A tab counts as selected when its text colour equals this colour.
            int selected = ContextCompat.getColor(activity, R.color.ruiguorange2);
            List<String> tabs = new ArrayList<>();
            for (int id : TAB_TEXTS) {
                TextView tab = activity.findViewById(id);
                if (tab.isShown()) {
                    String title = tab.getText().toString();
                    tabs.add(tab.getCurrentTextColor() == selected ? "[" + title + "]" : title);
                }
            }
            OUT.println("bottom tabs: " + String.join(" | ", tabs));
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        StringBuilder line = new StringBuilder("texts:");
        for (int i = 0; i < texts.size(); i++) {
            // Wraps at about 100 characters: the full line ends with " |" and the next starts with
            // six spaces, lining up under "texts:".
            if (i > 0 && line.length() + texts.get(i).length() > 100) {
                OUT.println(line.append(" |"));
                line = new StringBuilder("      ");
            } else if (i > 0) {
                line.append(" |");
            }
            line.append(" ").append(texts.get(i));
        }
        OUT.println(texts.isEmpty() ? "texts: (none)" : line);
        printRequestsAndToasts();
    }

    /** Texts of the shown views; of a ViewPager only the current page. */
    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // Checked before TextView because an EditText is also a TextView; an empty field shows
            // its hint instead, both in brackets.
            texts.add(edit.getText().length() > 0 ? "[" + edit.getText() + "]" : "[" + edit.getHint() + "]");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A ViewPager keeps neighbouring pages as children; only the page whose left edge
                // equals the scroll position is the current one.
                if (view instanceof ViewPager && child.getLeft() != view.getScrollX()) {
                    continue;
                }
                collectTexts(child, texts);
            }
        }
    }

    private void printRequestsAndToasts() {
        List<Backend.Recorded> requests = backend.requests();
        for (; printedRequests < requests.size(); printedRequests++) {
            // Drops the uniqueId parameter; if it came first, the next parameter's "&" becomes
            // "?", e.g. "A B /list?uniqueId=0f-1&page=2" becomes "A B /list&page=2", then "A B
            // /list?page=2".
            OUT.println("  request " + requests.get(printedRequests).toString()
                    .replaceAll("[?&]uniqueId=[0-9a-f-]+", "").replaceFirst("^(\\S+ \\S+ [^?& ]*)&", "$1?"));
        }
        List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; printedToasts < toasts.size(); printedToasts++) {
            // The toast's text is read from its shadow's field by reflection.
            OUT.println("  toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(printedToasts)), "text"));
        }
    }
}
