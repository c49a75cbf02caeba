package com.elvatro.partner.activity.visit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Steps the visit and visit-plan tests share: opening screens, following them, waiting. */
public final class VisitSteps {
    private VisitSteps() {
    }

    /** The screen started with this Intent, created, shown and resumed. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The screen of this type the activity asked to start last (others it started are passed over). */
    public static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        List<String> others = new ArrayList<>();
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null;
             intent = shadowOf(from).getNextStartedActivity()) {
            // Robolectric hands out the most recent first.
            if (found == null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            } else {
                others.add(String.valueOf(intent));
            }
        }
        assertNotNull(from.getClass().getSimpleName() + " started no " + type.getSimpleName() + " but " + others, found);
        return found;
    }

    /** Waits until the text is shown on the screen or in its latest dialog. */
    public static void awaitText(Activity activity, String text) throws InterruptedException {
        if (!TestBackend.await(10000, () -> shows(activity, text))) {
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            throw new AssertionError("no shown text \"" + text + "\" among" + texts);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static boolean shows(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return TestBackend.findText(activity.getWindow().getDecorView(), text) != null
                || dialog != null && dialog.isShowing()
                && TestBackend.findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * Taps the text until the expected text shows, as a user taps again while a list the screen
     * asked for at its start has not arrived yet (the screen asks anew on each such tap). No tap
     * once it shows: await checks its condition once more after it holds.
     */
    public static void tapUntil(Activity activity, String tapText, String expected) throws InterruptedException {
        assertTrue("tapping \"" + tapText + "\" shows no \"" + expected + "\"", TestBackend.await(10000, () -> {
            if (!shows(activity, expected)) {
                TestBackend.tap(activity, tapText);
            }
            return shows(activity, expected);
        }));
    }

    /** Taps the shown text in the latest dialog. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = TestBackend.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no text \"" + text + "\" in the dialog", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the text in the latest dialog again while the screen answers with the refusal toast, as
     * a user does while an upload has not answered yet; not once more after a tap is taken.
     */
    public static void tapInDialogWhileRefused(String text, String refusal) throws InterruptedException {
        boolean[] taken = {false};
        assertTrue("\"" + text + "\" keeps answering \"" + refusal + "\"", TestBackend.await(10000, () -> {
            if (!taken[0]) {
                ShadowToast.reset();
                tapInDialog(text);
                taken[0] = !ShadowToast.showedToast(refusal);
            }
            return taken[0];
        }));
    }

    /** Taps the confirm control (id confirm) of the latest dialog. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void awaitToast(String text) throws InterruptedException {
        assertTrue("no toast \"" + text + "\", last was " + ShadowToast.getTextOfLatestToast(),
                TestBackend.await(10000, () -> ShadowToast.showedToast(text)));
    }

    /** The query the app sent, decoded. */
    public static String query(Backend.Recorded request) {
        assertNotNull("no request", request);
        return request.query == null ? "" : URLDecoder.decode(request.query, StandardCharsets.UTF_8);
    }

    /**
     * The home screen of a user with this main role whose function grid holds this one item; the
     * item is tapped and the home screen returned (its controller goes into screens).
     */
    public static ManageHomeActivity tapHomeFunction(TestBackend backend, List<ActivityController<?>> screens,
                                                     String role, String name, String permission)
            throws InterruptedException {
        backend.reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"" + role + "\"}")
                .reply("/crm-rp/access/v2/permission/rp_app_v2?perCode=home-page-v2", "{\"code\":200,\"data\":["
                        + "{\"menuPermission\":\"function-v2\",\"children\":[{\"menuName\":\"" + name
                        + "\",\"menuPermission\":\"" + permission + "\"}]}]}");
        ActivityController<ManageHomeActivity> home = open(ManageHomeActivity.class, intent(ManageHomeActivity.class));
        screens.add(home);
        assertTrue(TestBackend.await(10000, () -> !"".equals(home.get().mainRole)));
        awaitText(home.get(), name);
        TestBackend.tap(home.get(), name);
        return home.get();
    }
}
